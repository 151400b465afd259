/*
 * A fixed two-page pager. Each fragment comes from FragmentFactory.getAttackPreWarningFragment by
 * position, and each tab title comes from mTitleList at the same position. FRAGMENT_SIZE must not
 * exceed the title array length.
 */
package com.eldatia.cloudforpolice.ui.adapter.pageradapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

class AttackPreWarningPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val FRAGMENT_SIZE = 2
    private val mTitleList = arrayOf("未核查", "已核查")

    override fun getItem(position: Int): Fragment {
        return FragmentFactory.getAttackPreWarningFragment(position)
    }

    override fun getCount(): Int {
        return FRAGMENT_SIZE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitleList[position]
    }
}
