/*
 * Shows a paged, pull-to-refresh list of checked room pre-warnings, filtered by a community and a
 * warning level chosen from bottom popups. The two filters are kept in fields: mCurrentPosition
 * indexes into list, and mCurrentLevelEntity holds the level whose value is sent, with -1 meaning
 * all levels. Every request passes the selected communityId, that level value and a page number to
 * the presenter, which hands results back through showContentView. Changing a filter, retrying,
 * pulling to refresh or receiving the refresh event reloads page 1, while load-more asks for
 * mCurPage + 1.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreFragment
import com.blackflagbin.common.widget.MyLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.RoomWarningCheckedContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomWarningCheckedPresenter
import com.eldatia.cloudforpolice.ui.activity.RoomCheckDetailActivity
import com.eldatia.cloudforpolice.ui.activity.RoomPreWarningActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.RoomWarningCheckedAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import kotlinx.android.synthetic.main.fragment_room_warning_checked.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 已核查的房屋预警
 */
class RoomWarningCheckedFragment : BaseRefreshAndLoadMoreFragment<ApiService, RoomWarningCheckedContract.IRoomWarningCheckedPresenter, List<RoomPreWarningItem>>(), RoomWarningCheckedContract.IRoomWarningCheckedView {
    /**
     * Index into list of the selected community; index 0 is the all-communities entry that
     * setupView inserts.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Cast to ArrayList so setupView can insert an entry, and shared with the community popup
     * adapter so popup positions equal indices here.
     */
    val list: ArrayList<CommunityEntity> = ACacheUtil.getCommunityList() as ArrayList<CommunityEntity>
    /**
     * Row of the chosen level, used to mark it again when the level popup reopens.
     */
    private var mCurrentLevelPosition: Int = 0
    /**
     * Default filter, equal to the first row of the level popup; its value -1 requests every
     * level.
     */
    private var mCurrentLevelEntity: PopupEntity = PopupEntity("全部预警级别", -1, false)

    override fun getSwipeRefreshView(): SwipeRefreshLayout {
        return mRootView.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
    }

    override fun getMultiStateView(): MultiStateView {
        return mRootView.findViewById<View>(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_room_warning_checked
    }

    override fun getPresenter(): RoomWarningCheckedContract.IRoomWarningCheckedPresenter {
        return RoomWarningCheckedPresenter(this)
    }

    override fun setupView() {
        super.setupView()
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        // The host must be RoomPreWarningActivity, or this cast throws. The cached position is
        // shifted by 1 for the entry inserted at index 0 on the next line; for example, cached
        // position 2 becomes index 3, which after insertion is the same community.
        mCurrentPosition = if ((activity as RoomPreWarningActivity).isSearchAll()) 0 else ACacheUtil.getCurrentCommunityPosition() + 1
        // Inserts the all-communities entry only if it is not already first, because list is a
        // field and survives a recreated view. An empty list also gets the entry, since
        // firstOrNull gives null there.
        if (list.firstOrNull()?.communityId != -1) list.add(0, CommunityEntity("全部小区", communityId = -1))
        tv_community.text = list[mCurrentPosition].communityName
        rl_community.onClick {
            showChooseCommunityPopup()
        }
        rl_pre_warning_level.onClick {
            showPreWarningLevelPopup()
        }
    }

    override fun init() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    override fun onRefresh() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    override fun onLoadMoreRequested() {
        // Refresh stays disabled while a page loads so the two requests do not overlap; each early
        // return re-enables it.
        mSwipeRefresh.isEnabled = false
        // Fewer than 20 items means the first page was not full, so there are no further pages to
        // ask for.
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
            return
        }
        // Stops when the base class has flagged that no more data remains.
        if (mIsLoadComplete) {
            mAdapter.loadMoreEnd()
            mSwipeRefresh.isEnabled = true
            return
        }
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, mCurPage + 1)
    }

    override fun showContentView(data: List<RoomPreWarningItem>) {
        // The listener is set again on each delivery; it opens the detail screen for the tapped
        // item, which is passed in the bundle under "item".
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as RoomPreWarningItem
            startActivity(RoomCheckDetailActivity::class.java, bundleOf("item" to item))
        }
        mAdapter.setNewData(data)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return RoomWarningCheckedAdapter(ArrayList())
    }

    override fun getRecyclerView(): RecyclerView {
        return mRootView.findViewById<View>(R.id.recycler_view) as RecyclerView
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLayoutManager(activity)
    }

    private fun showChooseCommunityPopup() {
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        // The popup shows the inflated view returned by the callback.
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View? {
                return rootView
            }
        })
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        ChooseCommunityAdapter(list).apply {
            setOnItemClickListener { adapter, _, position ->
                mCurrentPosition = position
                val community = (adapter.data as List<CommunityEntity>)[position]
                tv_community.text = community.communityName
                (adapter as ChooseCommunityAdapter).onChoose(position)
                popupWidget.dismiss()
                // Reloads from page 1 for the new community while keeping the current level
                // filter.
                mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
            }
        }.apply {
            rvList.adapter = this
            // Marks the currently selected community when the popup opens.
            onChoose(mCurrentPosition)
        }
        popupWidget.showAtLocation(root_view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun showPreWarningLevelPopup() {
        // The community popup layout is reused for the level list.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View? {
                return rootView
            }
        })
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Levels are sent by their values 1 to 4, and the first row uses -1 for all levels.
        PopupAdapter(arrayListOf(PopupEntity("全部预警级别", -1, false),
                PopupEntity("一般", 1, false),
                PopupEntity("较重", 2, false),
                PopupEntity("严重", 3, false),
                PopupEntity("非常严重", 4, false))).apply {
            setOnItemClickListener { adapter, _, position ->
                mCurrentLevelPosition = position
                mCurrentLevelEntity = (adapter.data as List<PopupEntity>)[position]
                tv_pre_warning_level.text = mCurrentLevelEntity.key
                (adapter as PopupAdapter).onChoose(position)
                popupWidget.dismiss()
                // Reloads from page 1 for the new level while keeping the current community.
                mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
            }
        }.apply {
            rvList.adapter = this
            onChoose(mCurrentLevelPosition)
        }
        popupWidget.showAtLocation(root_view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Delivered on the main thread; only REFRESH_ROOM_PRE_WARNING triggers a reload, and other
     * event names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        when (event.name) {
            Constant.Event.REFRESH_ROOM_PRE_WARNING -> onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in setupView so a destroyed view gets no further events.
        EventBus.getDefault().unregister(this)
    }
}
