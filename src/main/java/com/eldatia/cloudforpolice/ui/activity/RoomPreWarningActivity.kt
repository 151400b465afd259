/*
 * Shows a screen titled "重点房屋预警" with a back button and tabs linked to a ViewPager whose pages
 * come from RoomPreWarningPagerAdapter. The presenter is created in getPresenter, and init asks it
 * to load data. The extras bundle sets a search-all flag that isSearchAll exposes. When the
 * activity is destroyed, FragmentFactory is told to clear its room pre-warning fragments.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomPreWarningPresenter
import com.eldatia.cloudforpolice.ui.adapter.pageradapter.RoomPreWarningPagerAdapter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

import org.jetbrains.anko.sdk25.coroutines.onClick

class RoomPreWarningActivity : BaseActivity<ApiService, RoomPreWarningContract.IRoomPreWarningPresenter, Any>(), RoomPreWarningContract.IRoomPreWarningView {

    /**
     * Umeng page-session tracking is paired here: onPause ends the session and onResume starts it.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Returning null gives the base class no pull-to-refresh view for this screen.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId() = R.layout.activity_room_pre_warning

    /**
     * This stays true unless an extras bundle arrives and overrides it.
     */
    private var mIsSearchAll = true

    /**
     * Other classes can read the flag through this getter but cannot change it.
     */
    fun isSearchAll() = mIsSearchAll

    override fun getPresenter(): RoomPreWarningContract.IRoomPreWarningPresenter = RoomPreWarningPresenter(this)

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mIsSearchAll = bundle.getBoolean("all", true)// 不传默认就是true
    }

    override fun initView() {
        super.initView()
        val tv_middle = findViewById(R.id.tv_middle) as TextView
        tv_middle.text = "重点房屋预警"
        val rl_left = findViewById(R.id.rl_left) as RelativeLayout
        // The Anko onClick handler closes the screen the same way as the system back key.
        rl_left.onClick {
            onBackPressed()
        }
        val vp_pager = findViewById(R.id.view_pager) as ViewPager
        vp_pager.adapter = RoomPreWarningPagerAdapter(supportFragmentManager)
        val tab_layout = findViewById(R.id.tab_layout) as TabLayout
        // This runs after the adapter is set, so the tabs are built from the adapter's pages.
        tab_layout.setupWithViewPager(vp_pager)
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun showContentView(data: Any) {

    }

    override fun onDestroy() {
        super.onDestroy()
        FragmentFactory.clearRoomPreWarningFragment()
    }
}
