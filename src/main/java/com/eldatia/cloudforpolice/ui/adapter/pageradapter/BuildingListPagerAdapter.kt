/*
 * Gives one page per Unit, passing that unit's unitId and the shared buildingEntity to
 * FragmentFactory and titling the tab with unitName. An empty list still yields exactly one
 * placeholder page.
 */
package com.eldatia.cloudforpolice.ui.adapter.pageradapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.entity.http.Unit
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

class BuildingListPagerAdapter(fm: FragmentManager, private var list: List<Unit>,private var buildingEntity: BuildingEntity) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // For an empty list, the single page at position 0 gets unitId -1 and the placeholder
        // title from getPageTitle.
        if (list.isEmpty())
            return FragmentFactory.getBuildingListFragment(position,-1,buildingEntity)
        else
            return FragmentFactory.getBuildingListFragment(position,list[position].unitId,buildingEntity)
    }

    override fun getCount(): Int {
        // This count must agree with getItem and getPageTitle: 1 for an empty list, otherwise one
        // page per unit. That keeps every position inside list.
        return if (list.isEmpty())
            1
        else
        list.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (list.isEmpty())
            "无数据"
        else
        list[position].unitName
    }
}
