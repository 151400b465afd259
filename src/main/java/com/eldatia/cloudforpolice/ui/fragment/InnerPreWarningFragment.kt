/*
 * Shows a list screen with swipe-to-refresh and load-more, whose rows come from an adapter handed
 * in by whoever creates the fragment. The base class drives the flow: it asks this fragment for
 * its layout, its refresh, state and list views, its layout manager and its presenter, then calls
 * init, which starts loading through the presenter's initData.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.annotation.SuppressLint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.blackflagbin.common.base.BaseRefreshAndLoadMoreFragment
import com.blackflagbin.common.widget.MyLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.InnerPreWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.InnerPreWarningPresenter

class InnerPreWarningFragment() :
    BaseRefreshAndLoadMoreFragment<ApiService, InnerPreWarningContract.IInnerPreWarningPresenter, Any>(),
    InnerPreWarningContract.IInnerPreWarningView {

    /**
     * An adapter set here is not restored when the system recreates the fragment through the
     * no-argument constructor, which is what the suppressed lint check warns about.
     */
    @SuppressLint("ValidFragment")
    constructor(adapter: BaseQuickAdapter<*, *>) : this() {
        mAdapter = adapter
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout = mRootView.findViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout

    override fun getMultiStateView(): MultiStateView = mRootView.findViewById(R.id.multi_stateview) as MultiStateView
    override fun getLayoutResId(): Int = R.layout.fragment_inner_pre_warning

    override fun init() {
        mPresenter.initData()
    }

    override fun getPresenter(): InnerPreWarningContract.IInnerPreWarningPresenter {
        return InnerPreWarningPresenter(this)
    }

    override fun showContentView(data: Any) {

    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? = mAdapter

    override fun getRecyclerView(): RecyclerView = mRootView.findViewById(R.id.rv_data) as RecyclerView

    override fun getLayoutManager(): RecyclerView.LayoutManager = MyLayoutManager(activity)

}
