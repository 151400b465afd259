/*
 * Hosts a tabbed pager of key-person warning fragments, with a TabLayout bound to a ViewPager that
 * uses PersonPreWarningPagerAdapter. init asks the presenter to initData, but showContentView
 * ignores what it returns, so the visible content comes only from the pager's fragments. On
 * destroy the activity calls FragmentFactory.clearPersonPreWarningFragment after the base class
 * teardown.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonPreWarningContract.IPersonPreWarningPresenter
import com.eldatia.cloudforpolice.mvp.contract.PersonPreWarningContract.IPersonPreWarningView
import com.eldatia.cloudforpolice.mvp.presenter.PersonPreWarningPresenter
import com.eldatia.cloudforpolice.ui.adapter.pageradapter.PersonPreWarningPagerAdapter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

import org.jetbrains.anko.sdk25.coroutines.onClick

class PersonPreWarningActivity : BaseActivity<ApiService, IPersonPreWarningPresenter, Any>(), IPersonPreWarningView {

    /**
     * Stays true if onExtraBundleReceived is never called, since only that method overwrites it.
     */
    private var mIsSearchAll: Boolean = true

    fun isSearchAll(): Boolean = mIsSearchAll

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Null because this screen has no pull-to-refresh.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.multi_state_view) as MultiStateView


    override fun getLayoutResId(): Int = R.layout.activity_person_pre_warning

    override fun getPresenter(): IPersonPreWarningPresenter = PersonPreWarningPresenter(this)

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // If the "all" extra is absent, the screen searches everything. The value is exposed
        // through isSearchAll().
        mIsSearchAll = bundle.getBoolean("all", true)
    }

    override fun initView() {
        super.initView()
        //设置标题
        val tvMiddle = findViewById<TextView>(R.id.tv_middle)
        tvMiddle.text = "重点人员预警"
        //点击返回
        val rlLeft = findViewById<RelativeLayout>(R.id.rl_left)
        rlLeft.onClick { onBackPressed() }
        //初始化
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // The pager's fragments are managed by this activity's supportFragmentManager.
        viewPager.adapter = PersonPreWarningPagerAdapter(supportFragmentManager)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // Creates one tab per adapter page, with the tab labels taken from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun init() {
        mPresenter.initData()
    }

    /**
     * Left empty because the tabs' fragments display the data, not the activity.
     */
    override fun showContentView(data: Any) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the factory's pre-warning fragment state is cleared each
        // time this screen is destroyed.
        FragmentFactory.clearPersonPreWarningFragment()
    }
}
