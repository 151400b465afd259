/*
 * Shows a check form for one room pre-warning item, which arrives as a parcelable under the "item"
 * key of the extra bundle. The user marks the item normal or abnormal with two toggle buttons and
 * types detail text. A live character count is shown for that text. Tapping confirm passes the
 * item id, chosen state and trimmed text to the presenter's updateState. Pause and resume are
 * reported to Umeng analytics, and init asks the presenter to load data, which showContentView
 * ignores.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningCheckContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomPreWarningCheckPresenter

import kotlinx.android.synthetic.main.activity_room_pre_warning_check.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.textColor

class RoomPreWarningCheckActivity :BaseActivity<ApiService,
        RoomPreWarningCheckContract.IRoomPreWarningCheckPresenter, Any>()
        ,RoomPreWarningCheckContract.IRoomPreWarningCheckView {

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Set in onExtraBundleReceived and read only in the confirm handler, so it must be assigned
     * before confirm is tapped or the lateinit access throws.
     */
    private lateinit var  mItem: RoomPreWarningItem
    // 1 = normal, 2 = abnormal
    private var mCurrentState = 1
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.stateView) as MultiStateView

    override fun showContentView(data: Any) {

    }


    override fun getLayoutResId(): Int = R.layout.activity_room_pre_warning_check

    override fun getPresenter(): RoomPreWarningCheckContract.IRoomPreWarningCheckPresenter {
        return RoomPreWarningCheckPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mItem = bundle.getParcelable("item")
    }

    override fun initView() {
        super.initView()
        tv_middle.text = "预警核查"
        rl_left.onClick {
            onBackPressed()
        }
        // Both handlers mirror each other: the chosen button gets a solid blue background with
        // white text, and the other goes back to the bordered shape with blue text.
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
                // A null Editable counts as 0, so typing 12 characters shows "12/200".
                tv_text_count.text = "${it?.length?:0}/200"
            }
        }

        tv_ok.onClick {
            // Trimming drops surrounding whitespace, so a detail of "  ok " is sent as "ok", with
            // a state of 1 or 2.
            mPresenter.updateState(mItem.id.toString(),mCurrentState,et_detail.text.toString().trim())
        }
    }

    override fun init() {
        mPresenter.initData()
    }

}
