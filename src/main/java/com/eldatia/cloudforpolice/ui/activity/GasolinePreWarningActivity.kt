/*
 * Shows the fuel-limit warning screen titled 加油上限预警. The activity hands BaseActivity its layout,
 * its swipe-refresh and multi-state views, and a presenter that is built with this activity as its
 * view. When init runs, it asks the presenter to load data, and the results come back through
 * showContentView. Umeng analytics is told about each pause and resume so it can time sessions.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.GasolinePreWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.GasolinePreWarningPresenter
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 描述:    加油上限预警
 */
class GasolinePreWarningActivity : BaseActivity<ApiService, GasolinePreWarningContract.IGasolinePreWarningPresenter, Any>(), GasolinePreWarningContract.IGasolinePreWarningView {
    /**
     * The cast throws ClassCastException if the view with this id is not a SwipeRefreshLayout. The
     * same applies to the multi-state view below.
     */
    public override fun getSwipeRefreshView(): SwipeRefreshLayout = findViewById<View>(R.id.srl_content) as SwipeRefreshLayout

    public override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.multi_state_view) as MultiStateView

    public override fun getLayoutResId(): Int = R.layout.activity_gasoline_pre_warning

    /**
     * The presenter gets this activity as its view, so it can call showContentView back when data
     * is ready.
     */
    public override fun getPresenter(): GasolinePreWarningContract.IGasolinePreWarningPresenter = GasolinePreWarningPresenter(this)


    public override fun init() {
        // Loading is left entirely to the presenter. This method only starts it.
        mPresenter.initData()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_middle).text = "加油上限预警"
        // The title bar's left button acts the same as the system back key.
        findViewById<RelativeLayout>(R.id.rl_left).onClick {
          this@GasolinePreWarningActivity.onBackPressed()
        }
    }

    public override fun showContentView(data: Any) {


    }

    public override fun onPause() {
        super.onPause();
        // Calls to MobclickAgent.onPause must be paired with onResume so analytics can measure
        // time spent on the page.
        MobclickAgent.onPause(this);
    }

    public override fun onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
