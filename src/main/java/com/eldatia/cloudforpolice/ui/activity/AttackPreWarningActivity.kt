/*
 * Sets up a screen whose title is "触警人员预警", with a tab strip bound to a pager of pre-warning
 * pages, and tells its presenter to load data in init. An optional "all" boolean extra sets
 * whether every flagged officer is searched, and pages can read it through isSearchAll. Pausing
 * and resuming are reported to the Umeng analytics agent. On destroy, the fragment factory's
 * attack pre-warning fragments are cleared.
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
import com.eldatia.cloudforpolice.mvp.contract.AttackPreWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.AttackPreWarningPresenter
import com.eldatia.cloudforpolice.ui.adapter.pageradapter.AttackPreWarningPagerAdapter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

import org.jetbrains.anko.sdk25.coroutines.onClick

/*
 *功能描述：被袭预警
 */
class AttackPreWarningActivity :
        BaseActivity<ApiService, AttackPreWarningContract.IAttackPreWarningPresenter, Any>(),
        AttackPreWarningContract.IAttackPreWarningView {
    override fun onPause() {
        super.onPause()
        // Paired with the onResume call below, so analytics sees matching pause and resume events
        // for this screen.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * 默认参数，是否是所有被袭警员名单
     */
    private var mIsSearchAll = true
    fun isSearchAll(): Boolean {
        return mIsSearchAll
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId() = R.layout.activity_attack_pre_warning

    /**
     * Returning null gives the base class no swipe-refresh view for this layout.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The default of true applies when the extras lack "all", so a plain launch searches the
        // full list.
        mIsSearchAll = bundle.getBoolean("all", true)
    }

    override fun getPresenter(): AttackPreWarningContract.IAttackPreWarningPresenter = AttackPreWarningPresenter(this)

    /**
     * Left empty: the presenter's data is not drawn here.
     */
    override fun showContentView(data: Any) {

    }

    override fun initView() {
        super.initView()
        (findViewById(R.id.tv_middle) as TextView).text = "触警人员预警"
        (findViewById(R.id.rl_left) as RelativeLayout).onClick {
            onBackPressed()
        }

        val viewPager = findViewById(R.id.view_pager) as ViewPager
        viewPager.adapter = AttackPreWarningPagerAdapter(supportFragmentManager)
        val tabLayout = findViewById(R.id.tab_layout) as TabLayout
        // Tabs are built from the adapter's pages, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        FragmentFactory.clearAttackPreWarningFragment()
    }
}
