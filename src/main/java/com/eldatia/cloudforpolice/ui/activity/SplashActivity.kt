/*
 * Chooses the first real screen at startup: init checks whether a user token is stored, opens
 * MainActivity or LoginActivity to match, and then finishes this activity. The swipe-refresh and
 * multi-state hooks both return null, showContentView does nothing, and Umeng analytics is told of
 * each pause and resume.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.SplashContract
import com.eldatia.cloudforpolice.mvp.presenter.SplashPresenter

import org.jetbrains.anko.startActivity

/**
 * 欢迎页面
 */
class SplashActivity: BaseActivity<ApiService,SplashContract.ISplashPresenter, Any>()
        , SplashContract.ISplashView {
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView? {
        return null
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }

    override fun getPresenter(): SplashContract.ISplashPresenter {
        return SplashPresenter(this)
    }

    override fun init() {
        // A stored token with any characters sends the user to MainActivity; a token of length 0
        // sends them to LoginActivity.
        if ((mSPUtils.getString(Constant.User.TOKEN)).length>0){
            startActivity<MainActivity>()
        } else {
            startActivity<LoginActivity>()
        }
        // Finishing removes the splash screen from the back stack, so pressing back on the next
        // screen does not return here.
        finish()
    }



    override fun showContentView(data: Any?) {

    }
}
