/*
 * Lets the user change their password. initView sets the title and back button, and wires the OK
 * button. On a tap, OK reads the old and new password fields and hands them to the presenter's
 * changePwd. The screen shows no loaded data, so showContentView is left empty.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.ChangePwdContract
import com.eldatia.cloudforpolice.mvp.presenter.ChangePwdPresenter

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 *
 * 修改密码
 */
class ChangePwdActivity : BaseActivity<ApiService, ChangePwdContract.IChangePwdPresenter, Any>(),
    ChangePwdContract.IChangePwdView {
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.multi_state_view) as MultiStateView

    override fun getLayoutResId(): Int = R.layout.activity_change_pwd

    override fun getPresenter(): ChangePwdContract.IChangePwdPresenter = ChangePwdPresenter(this)


    override fun initView() {
        super.initView()


        findViewById<TextView>(R.id.tv_middle).text = "修改密码"
        findViewById<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_ok).onClick {
            // Both values are trimmed, so " abc " is sent as "abc". Blank fields reach the
            // presenter as empty strings, because nothing here checks them.
            val oldPwd = findViewById<EditText>(R.id.et_old_pwd).text.toString().trim()
            val newPwd = findViewById<EditText>(R.id.et_new_pwd).text.toString().trim()
            mPresenter.changePwd(oldPwd, newPwd)
        }
    }

    override fun init() {
        // The presenter is started with no arguments, since the screen needs no input to open.
        mPresenter.initData()
    }

    /**
     * The data type is Any and nothing is rendered, because the screen only submits input.
     */
    override fun showContentView(data: Any) {
    }
}
