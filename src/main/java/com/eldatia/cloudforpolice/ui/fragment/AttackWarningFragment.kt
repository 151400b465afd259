/*
 * Shows a paged, refreshable list of person pre-warning items, filtered by a community and a
 * warning level, inside AttackPreWarningActivity. Every load goes through mPresenter.initData with
 * the selected community id, the level value and a page number. The two bottom popups change the
 * filters and reload page 1. The cached community list gets an extra "全部小区" entry with id -1 at
 * index 0, so positions stored in the cache are shifted by one here. EventBus is registered in
 * setupView and unregistered in onDestroyView, and a REFRESH_PERSON_PRE_WARNING event triggers a
 * refresh.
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
import com.blackflagbin.common.widget.NestedSwipeRefreshLayout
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
import com.eldatia.cloudforpolice.mvp.contract.AttackWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.AttackWarningPresenter
import com.eldatia.cloudforpolice.ui.activity.AttackPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.KeyPointPersonInfoActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.AttackWarningAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * desc: 袭击预警的内部分页碎片类
 */
class AttackWarningFragment : BaseRefreshAndLoadMoreFragment<ApiService, AttackWarningContract.IAttackWarningPresenter, List<PersonPreWarningItem>>(), AttackWarningContract.IAttackWarningView {
    /**
     * Read from the cache when the fragment is constructed and cast to ArrayList so that the
     * all-communities entry can be inserted at index 0; mCurrentPosition indexes this list.
     */
    val list: ArrayList<CommunityEntity> = ACacheUtil.getCommunityList() as ArrayList<CommunityEntity>
    /**
     * Index into list, counting the inserted all-communities entry at 0.
     */
    private var mCurrentPosition = 0
    /**
     * Row of the level popup to mark as chosen when the popup is reopened.
     */
    private var mCurrentLevelPosition = 0
    /**
     * Its value is the second argument of every initData call; -1 stands for all warning levels.
     */
    private var mCurrentLevelEntity = PopupEntity("全部预警级别", -1, false)

    override fun getSwipeRefreshView(): SwipeRefreshLayout {
        // Uses view!!, so this is only valid once the fragment's view exists.
        return view!!.findViewById<NestedSwipeRefreshLayout>(R.id.swipe_refresh)
    }

    override fun getMultiStateView(): MultiStateView {
        return mRootView.findViewById(R.id.mv)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_attack_warning
    }

    override fun setupView() {
        super.setupView()
        EventBus.getDefault().register(this)
        // Retry shows the loading state and reloads page 1 with the current community and level.
        mBtErrorRetry.setOnClickListener {
            //刷新数据
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }
        // Searching all selects index 0. Otherwise the cached position is shifted past the
        // inserted entry, so a cached position of 2 becomes index 3. The cast requires the host
        // activity to be AttackPreWarningActivity.
        mCurrentPosition = if ((activity as AttackPreWarningActivity).isSearchAll()){
            0
        }else{
            ACacheUtil.getCurrentCommunityPosition() + 1
        }
        // The check stops a second "全部小区" entry being added if setupView runs again on the same
        // list. On an empty list firstOrNull() is null, which is not -1, so the entry is still
        // inserted.
        if (list.firstOrNull()?.communityId != -1) list.add(0, CommunityEntity("全部小区", communityId = -1))
        view!!.findViewById<TextView>(R.id.tv_community).text = list[mCurrentPosition].communityName
        view!!.findViewById<RelativeLayout>(R.id.rl_community).onClick {
            showChooseCommunityPopup()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_pre_warning_level).onClick {
            showPreWarningLevelPopup()
        }
    }

    override fun init() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value,1)
    }

    override fun onRefresh() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value,1)
    }

    override fun getPresenter(): AttackWarningContract.IAttackWarningPresenter {
        return AttackWarningPresenter(this)
    }

    override fun getAdapter(): BaseQuickAdapter<*, *>? {
        return AttackWarningAdapter(arrayListOf())
    }

    override fun getRecyclerView(): RecyclerView {
        return mRootView.findViewById(R.id.rv_list)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return MyLayoutManager(activity)
    }

    /**
     * Swipe refresh is turned off while more items load, and each early return turns it back on.
     */
    override fun onLoadMoreRequested() {
        mSwipeRefresh.isEnabled = false
        // The first page holds at most 20 items, so fewer than 20 means there is nothing more to
        // fetch.
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
            return
        }
        if (mIsLoadComplete) {
            mAdapter.loadMoreEnd()
            mSwipeRefresh.isEnabled = true
            return
        }
        // Fetches the next page with the same filters; e.g. after page 1 this requests page 2.
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value,mCurPage + 1)
    }

    override fun showContentView(data: List<PersonPreWarningItem>) {
        // The listener is reattached on every delivery and opens the detail screen with the
        // clicked item under the "item" key.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(KeyPointPersonInfoActivity::class.java, bundleOf("item" to adapter.data[position] as PersonPreWarningItem))
        }
        mAdapter.setNewData(data)
    }

    /**
     * 显示选择小区的popupWindow
     */
    private fun showChooseCommunityPopup() {
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View {
                return rootView
            }
        })
        rootView.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = ChooseCommunityAdapter(list)
        // Picking a community stores its index, updates the label and highlight, closes the popup
        // and reloads page 1 at the current level.
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentPosition = position
            //改变选中的小区背景色
            (adapter.data[position] as CommunityEntity).apply {
                view!!.findViewById<TextView>(R.id.tv_community).text = communityName
                (adapter as ChooseCommunityAdapter).onChoose(position)
                //隐藏popup并刷新数据
                popupWidget.dismiss()
                mPresenter.initData(list[mCurrentPosition].communityId,mCurrentLevelEntity.value, 1)
            }
        }
        // After the adapter is attached, the highlight is set to the position chosen earlier.
        rootView.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        //初始化为之前点击的位置
        adapter.onChoose(mCurrentPosition)

        // The popup is anchored to the bottom centre of root_view.
        popupWidget.showAtLocation(view!!.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * 显示选择预警级别的popupWindow
     */
    private fun showPreWarningLevelPopup() {
        // Reuses the community popup layout; only the adapter differs.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View {
                return rootView
            }
        })
        rootView.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The entries are rebuilt on each open, so only mCurrentLevelPosition restores the earlier
        // choice.
        val adapter = PopupAdapter(arrayListOf(PopupEntity("全部预警级别", -1, false),
                PopupEntity("一般", 1, false),
                PopupEntity("较重", 2, false),
                PopupEntity("严重", 3, false),
                PopupEntity("非常严重", 4, false)))
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentLevelPosition = position
            // The chosen entry's key becomes the label and its value becomes the filter, e.g. "严重"
            // sends 3.
            mCurrentLevelEntity = adapter.data[position] as PopupEntity
            view!!.findViewById<TextView>(R.id.tv_pre_warning_level).text = mCurrentLevelEntity.key
            (adapter as PopupAdapter).onChoose(position)
            //隐藏popup并刷新数据
            popupWidget.dismiss()
            // Reloads page 1 for the current community with the new level.
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value,1)

        }
        rootView.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        //初始化选中状态
        adapter.onChoose(mCurrentLevelPosition)

        popupWidget.showAtLocation(view!!.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in setupView, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because onRefresh ends up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        // Only REFRESH_PERSON_PRE_WARNING is handled; every other event name is ignored.
        when (event.name) {
            Constant.Event.REFRESH_PERSON_PRE_WARNING -> {
                onRefresh()
            }
        }
    }
}
