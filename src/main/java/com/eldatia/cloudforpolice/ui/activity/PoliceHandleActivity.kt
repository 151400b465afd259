/*
 * Shows a pull-to-refresh, paged list of police-handling standard items, filtered by a type picked
 * from a bottom popup. One query map carries the filter: initView seeds its "type" key, and init,
 * onRefresh, the retry button and a popup choice each send it to the presenter for page 1,
 * emptying it first when the type is -1 so no filter is sent. Results arrive in showContentView,
 * which fills the adapter. onLoadMoreRequested reuses the same map for later pages.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreActivity
import com.blackflagbin.common.widget.MyLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PoliceHandleContract
import com.eldatia.cloudforpolice.mvp.presenter.PoliceHandlePresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PoliceHandleStardandAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * description ： 警情处理
 * project name ：CloudForPolice
 */
class PoliceHandleActivity : BaseRefreshAndLoadMoreActivity<ApiService, PoliceHandleContract.IPoliceHandlePresenter, List<PoliceHandleItem>>(), PoliceHandleContract.IPoliceHandleView {

	/**
	 * The selected filter, defaulting to value -1, which the request paths treat as no type
	 * filter.
	 */
	private var mCurrentTypeEntity = PopupEntity("全部类型", -1, false)
	private var mCurrentTypePosition = 0
	/**
	 * Holds either a single "type" entry or nothing; every request for page 1 or later pages sends
	 * it as it stands.
	 */
	private var mQueryMap: HashMap<String, String> = HashMap()

	override fun onPause() {
		super.onPause()
		MobclickAgent.onPause(this)
	}

	override fun onResume() {
		super.onResume()
		MobclickAgent.onResume(this)
	}

	override fun getSwipeRefreshView(): SwipeRefreshLayout = findViewById<View>(R.id.srl_refresh) as SwipeRefreshLayout

	override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.msv_content) as MultiStateView

	override fun getLayoutResId() = R.layout.activity_police_handle

	override fun getPresenter(): PoliceHandleContract.IPoliceHandlePresenter = PoliceHandlePresenter(this)

	override fun initView() {
		super.initView()
		// Retry shows the loading state and asks again for page 1 with the current filter.
		mBtErrorRetry.setOnClickListener {
			mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
			mPresenter.initData(mQueryMap, 1)
		}
		findViewById<TextView>(R.id.tv_middle).text = "警情处理规范"
		findViewById<RelativeLayout>(R.id.rl_left).onClick { onBackPressed() }
		findViewById<LinearLayout>(R.id.ll_choose_type).onClick {
			showTypePopup()
		}
		val noDataView = layoutInflater.inflate(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)
		mAdapter.setEmptyView(noDataView)
		// Seeded with "-1" here; init then empties the map, so the first request carries no type.
		mQueryMap["type"] = mCurrentTypeEntity.value.toString()
	}


	override fun init() {
		// With "type" at "-1" the map is emptied. Once it is empty the lookup gives null, the
		// check fails and the map stays empty.
		if (mQueryMap["type"]?.toInt() == -1)
			mQueryMap.clear()
		mPresenter.initData(mQueryMap, 1)
	}

	override fun onRefresh() {
		if (mQueryMap["type"]?.toInt() == -1)
			mQueryMap.clear()
		mPresenter.initData(mQueryMap, 1)
	}

	override fun showContentView(data: List<PoliceHandleItem>) {
		// The listener is set again on each result and passes the tapped item to
		// StardardContentActivity under the key "item".
		mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
			startActivity(StardardContentActivity::class.java, bundleOf("item" to adapter.data[position]))
		}
		mAdapter.setNewData(data)
	}

	override fun getAdapter(): BaseQuickAdapter<*, *>? = PoliceHandleStardandAdapter(ArrayList())

	override fun getRecyclerView(): RecyclerView = findViewById<View>(R.id.rv_list) as RecyclerView

	override fun getLayoutManager(): RecyclerView.LayoutManager = MyLayoutManager(this)

	/**
	 * 显示类型筛选弹窗
	 */
	private fun showTypePopup() {
		// The popup layout and its option list are built fresh on every open, so only
		// mCurrentTypePosition carries the previous choice.
		val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
		val popupWidget = PopupWidget(this, rootView, object : PopupWidget.CallBack {
			override fun init(): View {
				return rootView
			}
		})
		val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
		rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		// Position 0 (value -1) matches the default mCurrentTypeEntity and mCurrentTypePosition.
		val adapter = PopupAdapter(arrayListOf(PopupEntity("全部类型", -1, false), PopupEntity("接警", 1, false),
				PopupEntity("指挥调度", 2, false),
				PopupEntity("出警", 3, false),
				PopupEntity("现场出警", 4, false),
				PopupEntity("治安类", 5, false),
				PopupEntity("刑事类", 6, false),
				PopupEntity("群体性事件类 ", 7, false),
				PopupEntity("事故类", 8, false),
				PopupEntity("纠纷类", 9, false),
				PopupEntity("求助类", 10, false),
				PopupEntity("暴恐类", 11, false)))
		// Choosing "出警" at position 3 stores {"type": "3"}, updates the label and highlight,
		// closes the popup and reloads page 1. Position 0 stores "-1", which is then cleared.
		adapter.setOnItemClickListener { clickedAdapter, _, position ->
			mCurrentTypePosition = position
			mCurrentTypeEntity = clickedAdapter.data[position] as PopupEntity
			mQueryMap["type"] = mCurrentTypeEntity.value.toString()
			findViewById<TextView>(R.id.tv_type).text = mCurrentTypeEntity.key
			(clickedAdapter as PopupAdapter).onChoose(position)
			popupWidget.dismiss()
			if (mQueryMap["type"]?.toInt() == -1)
				mQueryMap.clear()
			mPresenter.initData(mQueryMap, 1)
		}
		rvList.adapter = adapter
		// mCurrentTypePosition outlives the popup, so reopening it highlights the last choice.
		adapter.onChoose(mCurrentTypePosition)
		// Anchored to the root view at the bottom, centred horizontally, with no offset.
		popupWidget.showAtLocation(findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
	}


	/**
	 * Pull-to-refresh is turned off while paging so a refresh and a page load don't run together.
	 * Fewer than 20 loaded items means the list can't reach a further page, so paging ends there.
	 * Otherwise the next page (mCurPage + 1) is fetched unless mIsLoadComplete is already set.
	 * Refresh is turned back on here only in the two branches that end paging.
	 */
	override fun onLoadMoreRequested() {
		mSwipeRefresh.isEnabled = false
		if (mAdapter.data.size < 20) {
			mAdapter.loadMoreEnd(false)
			mSwipeRefresh.isEnabled = true
		} else {
			if (mIsLoadComplete) {
				mAdapter.loadMoreEnd()
				mSwipeRefresh.isEnabled = true
			} else
				mPresenter.initData(mQueryMap, mCurPage + 1)
		}
	}
}
