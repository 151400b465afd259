/*
 * Shows a swipe-refreshable, paged list of person pre-warning items filtered by one community and
 * one warning level, each chosen from a bottom popup. Every load goes through the presenter's
 * initData with the selected community id, level value and a page number. First load, refresh,
 * retry and any filter change ask for page 1, while load-more asks for mCurPage + 1. The filters
 * live in mCurrentPosition, which indexes list, and in mCurrentLevelEntity. EventBus registration
 * made in setupView is undone in onDestroyView.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.PersonWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.PersonWarningPresenter
import com.eldatia.cloudforpolice.ui.activity.KeyPointPersonInfoActivity
import com.eldatia.cloudforpolice.ui.activity.PersonPreWarningActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonWarningAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class PersonWarningFragment : BaseRefreshAndLoadMoreFragment<ApiService, PersonWarningContract.IPersonWarningPresenter, List<PersonPreWarningItem>>(), PersonWarningContract.IPersonWarningView {

    private var mCurrentPosition = 0
    private var mCurrentLevelPosition = 0
    /**
     * Must stay a mutable ArrayList, because setupView inserts an "all communities" entry with id
     * -1 at index 0, and every popup position and load indexes this same list.
     */
    val list: ArrayList<CommunityEntity> = ACacheUtil.getCommunityList() as ArrayList<CommunityEntity>
    /**
     * Value -1 matches the "all levels" entry that is first in the level popup, so the first load
     * is unfiltered by level, and mCurrentLevelPosition 0 points at that same entry.
     */
    private var mCurrentLevelEntity = PopupEntity("全部预警级别", -1, false)

    override fun getSwipeRefreshView(): SwipeRefreshLayout {
        return mRootView.findViewById(R.id.swipe_refresh)
    }

    override fun getMultiStateView(): MultiStateView {
        return mRootView.findViewById(R.id.multi_state_view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_person_warning
    }

    override fun setupView() {
        super.setupView()
        EventBus.getDefault().register(this)
        // Retry switches the view to its loading state and reloads page 1 with whatever community
        // and level are currently selected.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        // Index 0 selects the inserted "all" entry. Otherwise the cached position is shifted by
        // one for that entry, so a cached position of 2 becomes index 3. The shift holds only
        // because the insertion below happens before list is indexed.
        mCurrentPosition = if ((activity as PersonPreWarningActivity).isSearchAll()) {
            0
        } else {
            ACacheUtil.getCurrentCommunityPosition() + 1
        }
        // Inserts the id -1 entry only when it is not already first, so running setupView again on
        // the same instance adds no duplicate. An empty list gives null from firstOrNull, which is
        // not -1, so the entry is inserted.
        if (list.firstOrNull()?.communityId != -1) list.add(0, CommunityEntity("全部小区", communityId = -1))
        requireView().findViewById<TextView>(R.id.tv_community).text = list[mCurrentPosition].communityName

        requireView().findViewById<RelativeLayout>(R.id.rl_community).onClick {
            showChooseCommunityPopup()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_pre_warning_level).onClick {
            showPreWarningLevelPopup()
        }
    }

    override fun init() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    override fun onRefresh() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    override fun getPresenter(): PersonWarningContract.IPersonWarningPresenter {
        return PersonWarningPresenter(this)
    }

    override fun showContentView(data: List<PersonPreWarningItem>) {
        // The listener is reattached on every content delivery and opens the detail screen with
        // the tapped item passed under the key "item".
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as PersonPreWarningItem
            startActivity(KeyPointPersonInfoActivity::class.java, bundleOf("item" to item))
        }

        // Replaces the adapter's whole data set rather than appending to it.
        mAdapter.setNewData(data)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return PersonWarningAdapter(arrayListOf())
    }

    override fun getRecyclerView(): RecyclerView {
        return mRootView.findViewById(R.id.rv_list)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLayoutManager(activity)
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is turned off while paging so a refresh and a load-more do not run at
        // the same time. Both end-of-list branches turn it back on; the request branch leaves it
        // off.
        mSwipeRefresh.isEnabled = false
        // With fewer than 20 items shown, load-more ends at once and no request is made.
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
        } else {
            if (mIsLoadComplete) {
                mAdapter.loadMoreEnd()
                mSwipeRefresh.isEnabled = true
            } else {
                // Asks for the page after mCurPage with the same filters.
                mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, this.mCurPage + 1)
            }
        }
    }

    private fun showChooseCommunityPopup() {
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View? {
                return rootView
            }
        })

        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = ChooseCommunityAdapter(list)
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentPosition = position
            val communityEntity = adapter.data[position] as CommunityEntity
            requireView().findViewById<TextView>(R.id.tv_community).text = communityEntity.communityName
            (adapter as ChooseCommunityAdapter).onChoose(position)
            popupWidget.dismiss()
            // A community change resets paging, so the list reloads from page 1 with the new
            // community id and the level kept as it was.
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        rvList.adapter = adapter
        // Highlights the current selection before the popup opens, so reopening the popup shows
        // the last choice.
        adapter.onChoose(mCurrentPosition)
        // The popup opens anchored at the bottom centre of the fragment's root_view.
        popupWidget.showAtLocation(requireView().findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun showPreWarningLevelPopup() {
        // Reuses the community popup layout, filled with five fixed levels whose values are -1 for
        // all and 1 to 4 for the graded levels.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View? {
                return rootView
            }
        })

        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = PopupAdapter(arrayListOf(
                PopupEntity("全部预警级别", -1, false),
                PopupEntity("一般", 1, false),
                PopupEntity("较重", 2, false),
                PopupEntity("严重", 3, false),
                PopupEntity("非常严重", 4, false)))
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentLevelPosition = position
            // Position and entity are stored together: the position restores the highlight when
            // the popup reopens, and the entity's value feeds every later load.
            mCurrentLevelEntity = adapter.data[position] as PopupEntity
            requireView().findViewById<TextView>(R.id.tv_pre_warning_level).text = mCurrentLevelEntity.key
            (adapter as PopupAdapter).onChoose(position)
            popupWidget.dismiss()
            // Like a community change, a level change reloads from page 1 with both filters
            // applied.
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        rvList.adapter = adapter
        adapter.onChoose(mCurrentLevelPosition)
        popupWidget.showAtLocation(requireView().findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Delivery on the main thread lets onRefresh touch the views and the presenter directly. Only
     * events named REFRESH_PERSON_PRE_WARNING trigger a reload, and all other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        when (event.name) {
            Constant.Event.REFRESH_PERSON_PRE_WARNING -> onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in setupView, so a destroyed view receives no more events.
        EventBus.getDefault().unregister(this)
    }
}
