/*
 * Shows a paged list of community users that the presenter fetches using the query map of a
 * SearchEntity passed in the launch extras. The refresh-and-load-more base activity gets its
 * layout, views, adapter and layout manager from the getters here. mSearchEntity must be stored by
 * onExtraBundleReceived before init, the retry button, onRefresh or load more read it. Page 1 is
 * requested from init, pull-to-refresh and retry, and later pages from onLoadMoreRequested.
 * Results reach showContentView, and tapping a row opens PersonInfoActivity for that user.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreActivity
import com.blackflagbin.common.widget.MyLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.SearchEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonListContract.IPersonListPresenter
import com.eldatia.cloudforpolice.mvp.contract.PersonListContract.IPersonListView
import com.eldatia.cloudforpolice.mvp.presenter.PersonListPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonListAdapter

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class PersonListActivity : BaseRefreshAndLoadMoreActivity<ApiService, IPersonListPresenter, List<CommunityUser>>(), IPersonListView
{
    // Being lateinit, reading it before onExtraBundleReceived sets it throws
    // UninitializedPropertyAccessException.
    private lateinit var mSearchEntity: SearchEntity

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }


    override fun getSwipeRefreshView(): SwipeRefreshLayout? = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

    override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.multi_state_view) as MultiStateView

    override fun getLayoutResId(): Int = R.layout.activity_person_list

    override fun getPresenter(): IPersonListPresenter = PersonListPresenter(this)

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The SEARCH_ENTITY extra must be present, since a null result cannot be cast to the
        // non-null SearchEntity.
        mSearchEntity = bundle.getSerializable(Constant.SEARCH_ENTITY) as SearchEntity
    }

    override fun initView() {
        super.initView()
        mBtErrorRetry.setOnClickListener {
            // Shows the loading state first, then restarts the query from page 1 rather than
            // retrying the page that failed.
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mSearchEntity.queryMap, 1)
        }
        //设置标题名称
        val tvMiddle = findViewById<TextView>(R.id.tv_middle)
        tvMiddle.text = "居民列表"
        //点击返回
        val rlLeft = findViewById<RelativeLayout>(R.id.rl_left)
        rlLeft.onClick { onBackPressed() }
        //item点击查看居民信息
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(PersonInfoActivity::class.java, bundleOf(Constant.RELATED_PERSON_ENTITY to adapter.data[position]))
        }
    }

    override fun init() {
        mPresenter.initData(mSearchEntity.queryMap, 1)
    }

    override fun onRefresh() {
        mPresenter.initData(mSearchEntity.queryMap, 1)
    }

    override fun showContentView(data: List<CommunityUser>) {
        // Replaces the adapter's whole list with the received data.
        mAdapter.setNewData(data)
    }

    // Starts empty; rows only appear once showContentView supplies data.
    override fun getAdapter(): BaseQuickAdapter<CommunityUser, BaseViewHolder>? = PersonListAdapter(mutableListOf())

    override fun getRecyclerView(): RecyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView

    override fun getLayoutManager(): RecyclerView.LayoutManager = MyLayoutManager(this)

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is turned off while loading more, so a refresh cannot start mid-load;
        // both ending branches below turn it back on.
        mSwipeRefresh.isEnabled = false
        // Fewer than 20 items loaded means no further page is requested. For example, with 12 rows
        // loading ends at once.
        if(mAdapter.data.size < 20){
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
            return
        }

        // mIsLoadComplete comes from the base class. Otherwise the next page is asked for, for
        // example page 2 when mCurPage is 1.
        if(mIsLoadComplete){
            mAdapter.loadMoreEnd()
            mSwipeRefresh.isEnabled = true
        }
        else{
            mPresenter.initData(mSearchEntity.queryMap, mCurPage + 1)
        }
    }
}
