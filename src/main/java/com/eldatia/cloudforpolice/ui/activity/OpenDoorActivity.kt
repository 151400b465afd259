/*
 * Shows the door devices of the chosen community in a two-column grid that can be refreshed and
 * paged, under a header with total, closed, open and offline counts. Every request goes to the
 * presenter with the communityId found at mCurrentPosition in ACacheUtil's community list, so that
 * index must stay within the list. Tapping a door asks for confirmation before the presenter's
 * openLock runs with the item id. A bottom popup switches community, which moves mCurrentPosition
 * and calls changeCommunity from page 1.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.OpenDoorEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.entity.http.DoorListItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.OpenDoorContract
import com.eldatia.cloudforpolice.mvp.presenter.OpenDoorPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.OpenDoorAdapter
import com.eldatia.cloudforpolice.ui.widget.MyGridLayoutManager
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import me.drakeet.materialdialog.MaterialDialog

import org.jetbrains.anko.sdk25.coroutines.onClick

class OpenDoorActivity : BaseRefreshAndLoadMoreActivity<ApiService, OpenDoorContract.IOpenDoorPresenter, List<DoorListItem>>(), OpenDoorContract.IOpenDoorView {

    /**
     * Index into ACacheUtil.getCommunityList(). It is set from the cached current position in
     * initView and from the popup pick, and read by every data request.
     */
    private var mCurrentPosition: Int = 0

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout {
        return findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_open_door
    }

    override fun getPresenter(): OpenDoorContract.IOpenDoorPresenter {
        return OpenDoorPresenter(this)
    }

    override fun initView() {
        super.initView()
        (findViewById(R.id.tv_middle) as TextView).setText("门禁在线")
        val rlLeft = findViewById(R.id.rl_left) as RelativeLayout
        rlLeft.onClick { onBackPressed() }
        // Retry shows the loading state and then reloads page 1 of the current community.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING)
            mPresenter.initData(ACacheUtil.getCommunityList().get(mCurrentPosition).communityId, 1)
        }
        // The index and the community label both come from the cache here. The label is null-safe,
        // but the index is used unchecked by later list lookups.
        mCurrentPosition = ACacheUtil.getCurrentCommunityPosition()
        (findViewById(R.id.tv_community) as TextView).setText(ACacheUtil.getCurrentCommunity()?.communityName)
        (findViewById(R.id.rl_community) as LinearLayout).onClick {
            showChooseCommunityPopup()
        }
    }

    override fun init() {
        mPresenter.initData(ACacheUtil.getCommunityList().get(mCurrentPosition).communityId, 1)
    }

    override fun onRefresh() {
        mPresenter.initData(ACacheUtil.getCommunityList().get(mCurrentPosition).communityId, 1)
    }

    /**
     * Each count takes the first statusList entry with that code and falls back to 0. For example,
     * a list holding only {status 3, num 5} shows 关闭0, 开启5 and 离线0.
     */
    override fun setTopView(doorEntity: OpenDoorEntity) {
        (findViewById(R.id.tv_door_count) as TextView).setText("共" + doorEntity.doorEntity.total.toString())
        // device status codes: 4 closed, 3 open, 1 offline
        (findViewById(R.id.tv_close_num) as TextView).setText("关闭" + (doorEntity.statusList.firstOrNull { it.status == 4 }?.num ?: 0))
        (findViewById(R.id.tv_open_num) as TextView).setText("开启" + (doorEntity.statusList.firstOrNull { it.status == 3 }?.num ?: 0))
        (findViewById(R.id.tv_off_line_num) as TextView).setText("离线" + (doorEntity.statusList.firstOrNull { it.status == 1 }?.num ?: 0))
    }

    override fun showContentView(data: List<DoorListItem>) {
        // The listener is set again on every call. It reads the id from the adapter's current data
        // at the tapped position, so it follows whatever list the adapter holds when tapped.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val materialDialog = MaterialDialog(this)
            // The dialog is closed only through its two buttons, not by touching outside.
            materialDialog.setCanceledOnTouchOutside(false)
            materialDialog.setTitle("是否开启远程门锁?")
            materialDialog.setNegativeButton("取消", { view1: View -> materialDialog.dismiss() })
            materialDialog.setPositiveButton("确定", { view1: View ->
                materialDialog.dismiss()
                // The lock request is sent only after the user confirms, and the dialog is
                // dismissed first.
                mPresenter.openLock((adapter.data.get(position) as DoorListItem).id)
            })
            materialDialog.show()
        }
        // setNewData replaces the adapter's list with the data passed in.
        mAdapter.setNewData(data)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        // The adapter starts empty and is filled through showContentView.
        return OpenDoorAdapter(ArrayList())
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.recycler_view) as RecyclerView
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyGridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Swipe refresh is disabled while more is loading. With fewer than 20 items, for example 12,
     * paging ends at once and refresh is re-enabled. With 40 items and mIsLoadComplete false, page
     * mCurPage + 1 is requested and this method leaves refresh disabled.
     */
    override fun onLoadMoreRequested() {
        mSwipeRefresh.isEnabled = false
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
        } else if (mIsLoadComplete) {
            mAdapter.loadMoreEnd()
            mSwipeRefresh.isEnabled = true
        } else {
            mPresenter.initData(ACacheUtil.getCommunityList().get(mCurrentPosition).communityId, mCurPage + 1)
        }
    }

    private fun showChooseCommunityPopup() {
        // The popup layout is inflated without a parent and handed to PopupWidget through the
        // callback's init.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(this, rootView, object : PopupWidget.CallBack {
            override fun init(): View {
                return rootView
            }
        })
        val rvList = rootView.findViewById(R.id.rv_list) as RecyclerView
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The list comes from the same cache as the requests, so a popup position equals the index
        // used for communityId.
        val adapter = ChooseCommunityAdapter(ACacheUtil.getCommunityList())
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mCurrentPosition = position
            val communityEntity = adapter.data.get(position) as CommunityEntity
            (findViewById(R.id.tv_community) as TextView).setText(communityEntity.communityName)
            (adapter as ChooseCommunityAdapter).onChoose(position)
            popupWidget.dismiss()
            // Switching goes through changeCommunity rather than initData, always starting at page
            // 1.
            mPresenter.changeCommunity(ACacheUtil.getCommunityList().get(mCurrentPosition).communityId, 1)
        }
        rvList.adapter = adapter
        // Marks the current community in the list before the popup is shown.
        adapter.onChoose(mCurrentPosition)
        popupWidget.showAtLocation(findViewById(R.id.root_view) as CoordinatorLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
