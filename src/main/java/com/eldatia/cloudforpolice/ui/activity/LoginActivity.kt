/*
 * Login screen where tapping the login text sends the trimmed account and password to the
 * presenter. It supplies no swipe-refresh or multi-state view and loads nothing at startup. Umeng
 * analytics receives pause and resume calls.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.widget.TextView
import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.LoginContract
import com.eldatia.cloudforpolice.mvp.presenter.LoginPresenter
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 描述:    登录界面
 */
class LoginActivity : BaseActivity<ApiService, LoginContract.ILoginPresenter, Any>(), LoginContract.ILoginView {
    /**
     * Returns null because this layout has no pull-to-refresh container.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView? = null

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun getPresenter(): LoginContract.ILoginPresenter = LoginPresenter(this)

    /**
     * Nothing is loaded when the screen opens. Work starts only when the login button is tapped.
     */
    override fun init() {
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_login).onClick {
            // trim drops surrounding whitespace, so " abc " becomes "abc". Empty fields reach the
            // presenter as empty strings, with no check made here.
            mPresenter.login(et_account.text.toString().trim(), et_pwd.text.toString().trim())
        }
    }

    override fun showContentView(data: Any?) {
    }

    public override fun onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public override fun onResume() {
        // This is paired with MobclickAgent.onPause in onPause for session tracking.
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
