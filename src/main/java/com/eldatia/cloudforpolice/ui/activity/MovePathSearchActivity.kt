/*
 * Lists the movement-path records for one user id, received as "userId" in the extra bundle.
 * Pull-to-refresh, the first load and error retry all call the presenter's initData with that id.
 * The result returns through showContentView, which replaces the adapter data. There is no paging:
 * onLoadMoreRequested is empty and each result marks the load-more end. mAdapter, mMultiStateView
 * and mBtErrorRetry come from the base class.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreActivity
import com.blackflagbin.common.widget.MyLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.MovePathItemEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MovePathSearchContract
import com.eldatia.cloudforpolice.mvp.presenter.MovePathSearchPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.MovePathSearchAdapter

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 行动轨迹查询结果列表
 */
class MovePathSearchActivity : BaseRefreshAndLoadMoreActivity<ApiService, MovePathSearchContract.IMovePathSearchPresenter, List<MovePathItemEntity>>(),
        MovePathSearchContract.IMovePathSearchView {

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this@MovePathSearchActivity)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this@MovePathSearchActivity)
    }
    /**
     * Set in onExtraBundleReceived and reused unchanged for every reload.
     */
    private var mUserId: String = ""

    /**
     * Pull-to-refresh reloads the full list with the same user id instead of fetching a next page.
     */
    override fun onRefresh() {
        mPresenter.initData(mUserId)
    }

    /**
     * Left empty because showContentView calls loadMoreEnd, so no further pages are requested.
     */
    override fun onLoadMoreRequested() {
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout {
        return findViewById(R.id.mSwipeRefreshLayout)
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.mMultiStateView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_path_search
    }

    override fun getPresenter(): MovePathSearchContract.IMovePathSearchPresenter {
        return MovePathSearchPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mUserId = bundle.getString("userId", "")
    }

    /**
     * Starts from an empty list; records are filled in later by showContentView.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return MovePathSearchAdapter(ArrayList())
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.recyclerView)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLayoutManager(this@MovePathSearchActivity)
    }

    override fun init() {
        mPresenter.initData(mUserId)
    }

    override fun initView() {
        super.initView()
        // Switches to the loading state first so the error view is hidden while the same request
        // is repeated.
        mBtErrorRetry.setOnClickListener({
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mUserId)
        })
        // The RecyclerView's parent is passed only for layout params; the adapter shows this view
        // when its data is empty.
        val noDataView: View = layoutInflater.inflate(R.layout.layout_empty, findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup, false)
        mAdapter.emptyView = noDataView


        val tvTitle = findViewById<TextView>(R.id.tv_middle)
        tvTitle.text = "行动轨迹详情"
        val rlLeft = findViewById<RelativeLayout>(R.id.rl_left)

        rlLeft.onClick { onBackPressed() }
    }

    override fun showContentView(data: List<MovePathItemEntity>) {
        // setNewData replaces all rows. loadMoreEnd(true) then marks that no more data follows and
        // hides the load-more footer, since each response is treated as the complete list.
        mAdapter.setNewData(data)
        mAdapter.loadMoreEnd(true)
    }
}
