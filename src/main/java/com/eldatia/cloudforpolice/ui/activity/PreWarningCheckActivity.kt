/*
 * Runs a screen for checking one person's pre-warning item: the item arrives as a Parcelable under
 * the "item" extra, and the user marks it normal or abnormal and types a detail note. The two
 * toggle handlers and the text watcher only change local view state and mCurrentState. Tapping the
 * OK button sends the item id, the chosen state and the trimmed note to the presenter's
 * updateState.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PreWarningCheckContract
import com.eldatia.cloudforpolice.mvp.presenter.PreWarningCheckPresenter

import kotlinx.android.synthetic.main.activity_pre_warning_check.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.textColor

class PreWarningCheckActivity : BaseActivity<ApiService,
        PreWarningCheckContract.IPreWarningCheckPresenter,
        Any>(),
        PreWarningCheckContract.IPreWarningCheckView {

    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById<View>(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_pre_warning_check
    }

    override fun getPresenter(): PreWarningCheckContract.IPreWarningCheckPresenter {
        return PreWarningCheckPresenter(this)
    }

    /**
     * Only the two toggle handlers change this, so it always holds 1 or 2; until either is tapped,
     * a submit sends 1.
     */
    private var mCurrentState = 1//1为正常，2为异常

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }


    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mItem = bundle.getParcelable<PersonPreWarningItem>("item")
    }

    /**
     * Reading this before onExtraBundleReceived has assigned it throws
     * UninitializedPropertyAccessException; the OK handler is its only reader.
     */
    private lateinit var mItem: PersonPreWarningItem

    override fun initView() {
        super.initView()
        tv_middle.text = "预警核查"
        rl_left.onClick {
            onBackPressed()
        }
        // This handler and the next mirror each other: the tapped option gets a blue fill with
        // white text, and the other gets the bordered drawable with blue text, so only one looks
        // selected.
        tv_normal.onClick {
            mCurrentState = 1
            tv_normal.backgroundColor = resources.getColor(R.color.blue)
            tv_normal.textColor = resources.getColor(R.color.white)
            tv_abnormal.background = resources.getDrawable(R.drawable.shape_button_border)
            tv_abnormal.textColor = resources.getColor(R.color.blue)
        }
        tv_abnormal.onClick {
            mCurrentState = 2
            tv_abnormal.backgroundColor = resources.getColor(R.color.blue)
            tv_abnormal.textColor = resources.getColor(R.color.white)
            tv_normal.background = resources.getDrawable(R.drawable.shape_button_border)
            tv_normal.textColor = resources.getColor(R.color.blue)
        }
        et_detail.textChangedListener {
            afterTextChanged {
                // Runs after every edit; a null Editable shows 0, and typing "abc" shows "3/200".
                tv_text_count.text = "${it?.length ?: 0}/200"
            }
        }
        tv_ok.onClick {
            // The id is sent as a string, and the note is trimmed so leading or trailing
            // whitespace is not sent.
            mPresenter.updateState(mItem.id.toString(),
                    mCurrentState, et_detail.text.toString().trim())
        }
    }

    override fun init() {
        mPresenter.initData()

    }

    override fun showContentView(data: Any) {

    }

}
