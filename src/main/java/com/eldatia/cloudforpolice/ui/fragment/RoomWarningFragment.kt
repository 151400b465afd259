/*
 * Shows a pull-to-refresh, pageable list of room pre-warning items, filtered by community and by
 * warning level, on top of the base refresh-and-load-more fragment. Every load calls the
 * presenter's initData with three values: the community id at mCurrentPosition in list, the value
 * of mCurrentLevelEntity, and a page number. Retry, refresh, load more and both selection popups
 * all read those two shared selections. Results arrive in showContentView, and a matching EventBus
 * event triggers a refresh while the view exists.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreFragment
import com.blackflagbin.common.widget.MyLayoutManager
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.RoomWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomWarningPresenter
import com.eldatia.cloudforpolice.ui.activity.RoomPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.RoomPreWarningInfoActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.RoomWarningAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.find

class RoomWarningFragment : BaseRefreshAndLoadMoreFragment<ApiService, RoomWarningContract.IRoomWarningPresenter, List<RoomPreWarningItem>>(), RoomWarningContract.IRoomWarningView {

    /**
     * Index into the five-entry level list built in showPreWarningLevelPopup; 0 matches the
     * default mCurrentLevelEntity.
     */
    private var mCurrentLevelPosition: Int = 0
    /**
     * Index into list counted after setupView has put the id -1 entry at index 0.
     */
    private var mCurrentPosition: Int = 0
    val list = ACacheUtil.getCommunityList() as ArrayList<CommunityEntity>
    /**
     * Value -1 stands for no level filter and is the same as entry 0 of the level popup, so the
     * first load is unfiltered.
     */
    private var mCurrentLevelEntity: PopupEntity = PopupEntity("全部预警级别", -1, false)

    override fun getSwipeRefreshView() = mRootView.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout

    override fun getMultiStateView() = mRootView.findViewById(R.id.multi_state_view) as MultiStateView

    override fun getLayoutResId() = R.layout.fragment_room_warning

    override fun setupView() {
        super.setupView()
        EventBus.getDefault().register(this)
        // Retry shows the loading state and restarts from page 1 with the current community and
        // level.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        // Index 0 of the list is the "all communities" entry added below
        mCurrentPosition = if ((activity as RoomPreWarningActivity).isSearchAll()) 0 else {
            // The cached position counts real communities only, so 1 is added for the entry
            // inserted below; a cached position of 2 becomes index 3.
            ACacheUtil.getCurrentCommunityPosition() + 1
        }
        // The check stops the id -1 entry from being inserted twice when list already starts with
        // it; an empty list also gets it, so index 0 always exists afterwards.
        if (list.firstOrNull()?.communityId != -1) list.add(0, CommunityEntity("全部小区", communityId = -1))
        var tvSelectCommunity: TextView = find(R.id.tv_community)
        tvSelectCommunity.text = list[mCurrentPosition].communityName
        var rlCommunity: RelativeLayout = find(R.id.rl_community)
        rlCommunity.onClick {
            showChooseCommunityPopup()
        }
        var rlLevel: RelativeLayout = find(R.id.rl_pre_warning_level)
        rlLevel.onClick {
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
        // Swipe refresh is turned off while a further page is requested, and turned back on at
        // both early returns.
        mSwipeRefresh.isEnabled = false
        // Fewer than 20 items means the first page was not full, so there is no next page; with 12
        // items loading ends at once without a request.
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
            return
        }
        // mIsLoadComplete comes from the base class and marks that the last page has been reached.
        if (mIsLoadComplete) {
            mAdapter.loadMoreEnd()
            mSwipeRefresh.isEnabled = true
            return
        }
        // Asks for the page after mCurPage, keeping the same community and level filters.
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, mCurPage + 1)
    }

    override fun getPresenter(): RoomWarningContract.IRoomWarningPresenter {
        return RoomWarningPresenter(this)
    }

    override fun showContentView(data: List<RoomPreWarningItem>) {
        // The listener is set again on each delivery; a tap opens the info screen with the tapped
        // item under the key "item".
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as RoomPreWarningItem
            startActivity(RoomPreWarningInfoActivity::class.java, bundleOf("item" to item))
        }
        // Replaces the adapter's whole data set with this result.
        mAdapter.setNewData(data)
    }

    override fun getAdapter() = RoomWarningAdapter(ArrayList())

    override fun getRecyclerView() = mRootView.findViewById(R.id.rv_list) as RecyclerView

    override fun getLayoutManager() = MyLayoutManager(activity)


    private fun showChooseCommunityPopup() {
        // Inflated without a parent because PopupWidget hosts the view.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View? {
                return rootView
            }
        })
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        var adapter = ChooseCommunityAdapter(list)
        // Positions match list because the adapter wraps that same list. A tap updates the label,
        // the highlight and the selection, closes the popup, and reloads page 1 with the level
        // filter unchanged.
        adapter.setOnItemClickListener { adapter, view, position ->
            mCurrentPosition = position
            val communityEntity = adapter.data[position] as CommunityEntity
            var tvSelectCommunity: TextView = find(R.id.tv_community)
            tvSelectCommunity.text = communityEntity.communityName
            (adapter as ChooseCommunityAdapter).onChoose(position)
            popupWidget.dismiss()
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        rvList.adapter = adapter
        // Highlights the current community before the popup is shown.
        adapter.onChoose(mCurrentPosition)
        popupWidget.showAtLocation(find<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun showPreWarningLevelPopup() {
        // Reuses the community popup layout for the level choices.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View? {
                return rootView
            }
        })
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Values run from -1 for all levels to 4. Their order must stay in line with
        // mCurrentLevelPosition and the default entry.
        var adapter = PopupAdapter(arrayListOf(PopupEntity("全部预警级别", -1, false),
                PopupEntity("一般", 1, false), PopupEntity("较重", 2, false),
                PopupEntity("严重", 3, false), PopupEntity("非常严重", 4, false)))
        adapter.setOnItemClickListener { adapter, view, position ->
            mCurrentLevelPosition = position
            mCurrentLevelEntity = adapter.data[position] as PopupEntity
            val tvPreWarningLevel: TextView = find(R.id.tv_pre_warning_level)
            tvPreWarningLevel.text = mCurrentLevelEntity.key
            (adapter as PopupAdapter).onChoose(position)
            popupWidget.dismiss()
            // Keeps the selected community and restarts at page 1.
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        rvList.adapter = adapter
        adapter.onChoose(mCurrentLevelPosition)
        popupWidget.showAtLocation(find<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Delivered on the main thread, where onRefresh's presenter call and view updates run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        if (event.name == Constant.Event.REFRESH_ROOM_PRE_WARNING) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in setupView, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this)
    }


}
