/*
 * A two-page pager for person pre-warnings, with fragments from
 * FragmentFactory.getPersonPreWarningFragment by position. Tab titles are read from mTitleList at
 * the same index, so FRAGMENT_SIZE must stay within the array length.
 */
package com.eldatia.cloudforpolice.ui.adapter.pageradapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

class PersonPreWarningPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val FRAGMENT_SIZE = 2
    private val mTitleList = arrayOf("未核查", "已核查")

    override fun getItem(position: Int): Fragment {
        return FragmentFactory.getPersonPreWarningFragment(position)
    }

    override fun getCount(): Int {
        return FRAGMENT_SIZE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitleList[position]
    }
}
