/*
 * Shows a paged list of checked person pre-warnings, filtered by a community and a warning level
 * that the user picks from two bottom popups. The base fragment drives setup, pull-to-refresh and
 * load-more, and this class supplies the views, adapter and requests. Retry, init, refresh, each
 * filter pick and the REFRESH_PERSON_PRE_WARNING event all call initData with the chosen
 * communityId, the level value and page 1, while load-more asks for mCurPage + 1. The cached
 * community list gets an "all" entry with id -1 at index 0, so list positions are one higher than
 * the cached positions. The EventBus registration made in setupView is removed in onDestroyView.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.support.design.widget.CoordinatorLayout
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
import com.eldatia.cloudforpolice.mvp.contract.AttackWarningCheckedContract
import com.eldatia.cloudforpolice.mvp.presenter.AttackWarningCheckedPresenter
import com.eldatia.cloudforpolice.ui.activity.AttackPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.CheckDetailActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.AttackWarningCheckedAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import android.support.v4.widget.SwipeRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * @describe # 已核查的人员预警列表，可按小区和预警级别筛选
 */

class AttackWarningCheckedFragment : BaseRefreshAndLoadMoreFragment<ApiService, AttackWarningCheckedContract.IAttackWarningCheckedPresenter, List<PersonPreWarningItem>>(), AttackWarningCheckedContract.IAttackWarningCheckedView {
    /**
     * The cast assumes the cache returns an ArrayList, since setupView inserts into it. The
     * community popup's adapter is built on this same list, so a clicked position indexes straight
     * into it.
     */
    val list = ACacheUtil.getCommunityList() as ArrayList<CommunityEntity>
    override fun getSwipeRefreshView(): SwipeRefreshLayout = mRootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
    override fun getMultiStateView(): MultiStateView = mRootView.findViewById<MultiStateView>(R.id.multi_state_view)
    override fun getLayoutResId(): Int {
        return R.layout.fragment_attack_warning_checked
    }

    /**
     * Index of the chosen entry in the five-entry level popup, used to highlight it when the popup
     * opens again.
     */
    private var mCurrentLevelPosition = 0
    /**
     * Index into list, where 0 is the inserted "全部小区" entry with id -1.
     */
    private var mCurrentPosition = 0
    /**
     * A value of -1 is sent as the level when no single level is chosen.
     */
    private var mCurrentLevelEntity = PopupEntity("全部预警级别", -1, false)
    override fun setupView() {
        super.setupView()
        EventBus.getDefault().register(this)
        // Retry shows the loading state and reloads page 1 with the current filters.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        // The +1 allows for the "all" entry inserted on the next line. For example, cached
        // position 2 becomes index 3, and a search-all activity starts at index 0.
        mCurrentPosition = if ((activity as AttackPreWarningActivity).isSearchAll()) 0 else ACacheUtil.getCurrentCommunityPosition() + 1
        // The entry is inserted only when the first entry's id isn't -1, so a list that already
        // starts with it gets no second copy. An empty list has no first entry, so the entry is
        // inserted.
        if (list.firstOrNull()?.communityId != -1) list.add(0, CommunityEntity("全部小区", communityId = -1))
        requireView().findViewById<TextView>(R.id.tv_community).text = list[mCurrentPosition].communityName
        requireView().findViewById<RelativeLayout>(R.id.rl_community).onClick {
            showChooseCommunityPopup()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_pre_warning_level).onClick {
            showPreWarningLevelPopup()
        }

    }

    /**
     * Loads the first page for the initial filters.
     */
    override fun init() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    override fun onRefresh() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    override fun getPresenter(): AttackWarningCheckedContract.IAttackWarningCheckedPresenter {
        return AttackWarningCheckedPresenter(this)
    }

    override fun showContentView(data: List<PersonPreWarningItem>) {
        // The listener is set again on each delivery. It opens CheckDetailActivity with the
        // clicked item under the key "item".
        mAdapter.setOnItemClickListener { adapter, view, position -> startActivity(CheckDetailActivity::class.java, bundleOf("item" to adapter.data[position] as PersonPreWarningItem)) }
        mAdapter.setNewData(data)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return AttackWarningCheckedAdapter(ArrayList())
    }

    override fun getRecyclerView(): RecyclerView {
        return mRootView.findViewById<RecyclerView>(R.id.rv_list)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLayoutManager(activity)
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is turned off while load-more runs. The branches that send no request
        // turn it back on.
        mSwipeRefresh.isEnabled = false
        // Fewer than 20 loaded items means paging ends without another request.
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true

        } else {
            // mIsLoadComplete comes from the base fragment and stops paging even when the adapter
            // holds 20 or more items.
            if (mIsLoadComplete) {
                mAdapter.loadMoreEnd()
                mSwipeRefresh.isEnabled = true
            } else {
                mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, mCurPage + 1)
            }
        }
    }

    private fun showChooseCommunityPopup() {
        // The popup layout and adapter are created anew on each opening, so only mCurrentPosition
        // carries the choice between openings.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View {
                return rootView
            }

        })
        val rvList: RecyclerView = rootView.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = ChooseCommunityAdapter(list)
        // A pick updates the index and the label, highlights the row, closes the popup and reloads
        // from page 1.
        adapter.setOnItemClickListener { adapter, view, position ->
            mCurrentPosition = position
            val communityEntity = adapter.data[position] as CommunityEntity
            requireView().findViewById<TextView>(R.id.tv_community).text = communityEntity.communityName
            (adapter as ChooseCommunityAdapter).onChoose(position)
            popupWidget.dismiss()
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        rvList.adapter = adapter
        // Highlights the current community before the popup is shown.
        adapter.onChoose(mCurrentPosition)
        popupWidget.showAtLocation(requireView().findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

    }

    private fun showPreWarningLevelPopup() {
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View {
                return rootView
            }

        })
        val rvList: RecyclerView = rootView.findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The level values 1 to 4 go to the presenter as they are, and -1 stands for all levels.
        val adapter = PopupAdapter(arrayListOf(PopupEntity("全部预警级别", -1, false),
                PopupEntity("一般", 1, false),
                PopupEntity("较重", 2, false),
                PopupEntity("严重", 3, false),
                PopupEntity("非常严重", 4, false)))
        // A pick stores both the position (for highlighting) and the entity, whose value becomes
        // the level filter and whose key becomes the label.
        adapter.setOnItemClickListener { adapter, view, position ->
            mCurrentLevelPosition = position
            mCurrentLevelEntity = adapter.data[position] as PopupEntity
            requireView().findViewById<TextView>(R.id.tv_pre_warning_level).text = mCurrentLevelEntity.key
            (adapter as PopupAdapter).onChoose(position)
            popupWidget.dismiss()
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        rvList.adapter = adapter
        adapter.onChoose(mCurrentLevelPosition)
        popupWidget.showAtLocation(requireView().findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Runs on the main thread. Only REFRESH_PERSON_PRE_WARNING is handled, which reloads page 1,
     * and other event names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        when (event.name) {
            Constant.Event.REFRESH_PERSON_PRE_WARNING -> {
                onRefresh()
            }
        }
    }

    /**
     * Unregisters the subscriber that setupView registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
