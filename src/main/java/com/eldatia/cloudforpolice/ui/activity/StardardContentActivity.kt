/*
 * Shows one standard-content entry. The PoliceHandleItem passed under the "item" extra is stored
 * in onExtraBundleReceived, and initView writes its name and content into tv_title and tv_content.
 * init asks the presenter to initData, while showContentView does nothing with what it receives.
 * The layout's multiStateView is given to the base class, but no swipe-refresh view is.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.StardardContentContract
import com.eldatia.cloudforpolice.mvp.presenter.StardardContentPresenter
import com.eldatia.cloudforpolice.R

import kotlinx.android.synthetic.main.activity_stardard_content.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 规范内容
 */
class StardardContentActivity:  BaseActivity<ApiService,StardardContentContract.IStardardContentPresenter, Any>()
        , StardardContentContract.IStardardContentView {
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

    /**
     * The view is looked up by id on each call, so the layout must contain multiStateView or the
     * cast to the non-null type fails.
     */
    override fun getMultiStateView(): MultiStateView {
        return findViewById<View>(R.id.multiStateView) as MultiStateView
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_stardard_content
    }

    override fun getPresenter(): StardardContentContract.IStardardContentPresenter {
        return StardardContentPresenter(this)
    }

    override fun init() {
        mPresenter.initData()
    }
    /**
     * Because this is lateinit, reading it in initView before onExtraBundleReceived has assigned
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var mPoliceHandleItem: PoliceHandleItem

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The caller must put a Parcelable PoliceHandleItem under the key "item", since that item
        // is what initView displays.
        mPoliceHandleItem = bundle.getParcelable<PoliceHandleItem>("item")

    }
    override fun initView() {
        super.initView()
        tv_middle.text = "规范内容"
        rl_left.onClick {
            onBackPressed()
        }
        tv_title.setText(mPoliceHandleItem.name)
        tv_content.setText(mPoliceHandleItem.content)
    }


    override fun showContentView(data: Any) {

    }
}
