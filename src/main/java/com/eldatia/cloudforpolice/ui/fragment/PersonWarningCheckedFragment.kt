/*
 * Shows a paged, pull-to-refresh list of person pre-warning items, filtered by community and by
 * warning level. The selected community is an index into a cached community list, with an "all"
 * entry (id -1) added at index 0. The selected level is a popup entry whose value is -1 for all
 * levels. Every presenter load passes the current community id, the level value and a page number:
 * page 1 on init, retry, refresh or a filter change, and the next page on load-more. EventBus
 * registration in setupView is paired with unregistration in onDestroyView, so outside code can
 * trigger a refresh while the view exists.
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
import com.eldatia.cloudforpolice.mvp.contract.PersonWarningCheckedContract
import com.eldatia.cloudforpolice.mvp.presenter.PersonWarningCheckedPresenter
import com.eldatia.cloudforpolice.ui.activity.CheckDetailActivity
import com.eldatia.cloudforpolice.ui.activity.PersonPreWarningActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonWarningCheckedAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class PersonWarningCheckedFragment : BaseRefreshAndLoadMoreFragment<ApiService, PersonWarningCheckedContract.IPersonWarningCheckedPresenter, List<PersonPreWarningItem>>(), PersonWarningCheckedContract.IPersonWarningCheckedView {

    /**
     * Index into list after the "all communities" entry has been added, so 0 means every
     * community.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Row of the level popup to highlight when it is reopened; it is updated together with
     * mCurrentLevelEntity.
     */
    private var mCurrentLevelPosition: Int = 0
    /**
     * Same key and value as the first row of the level popup, so the default filter is all levels
     * (-1).
     */
    private var mCurrentLevelEntity: PopupEntity = PopupEntity("全部预警级别", -1, false)

    /**
     * Cast to ArrayList because setupView inserts the "all" entry into this list with add(0, ...).
     */
    val list = ACacheUtil.getCommunityList() as ArrayList<CommunityEntity>


    override fun getSwipeRefreshView() = mRootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

    override fun getMultiStateView() = mRootView.findViewById<MultiStateView>(R.id.multi_state_view)

    override fun getLayoutResId() = R.layout.fragment_person_warning_checked

    override fun setupView() {
        super.setupView()

        EventBus.getDefault().register(this)

        // Retry shows the loading state, then reloads page 1 with the current community and level.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
        }

        // Evaluated before the "all" entry is inserted below, so the cached position is shifted by
        // one in advance: a cached position of 0 becomes index 1, the first real community, while
        // search-all uses index 0. This requires the host activity to be PersonPreWarningActivity.
        mCurrentPosition =
                if ((activity as PersonPreWarningActivity).isSearchAll()) 0 else ACacheUtil.getCurrentCommunityPosition() + 1

        // Prepend the "all communities" entry, so cached positions are shifted by one
        if (list.firstOrNull()?.communityId != -1) list.add(0, CommunityEntity("全部小区", communityId = -1))

        // Read after the insertion, so the index and the label refer to the same entry.
        getView()!!.findViewById<TextView>(R.id.tv_community).text = list[mCurrentPosition].communityName
        getView()!!.findViewById<RelativeLayout>(R.id.rl_community).onClick { showChooseCommunityPopup() }
        getView()!!.findViewById<RelativeLayout>(R.id.rl_pre_warning_level).onClick { showPreWarningLevelPopup() }

    }

    /**
     * First load always requests page 1 with the filters chosen in setupView.
     */
    override fun init() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }


    override fun onRefresh() {
        mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)
    }

    /**
     * Swipe refresh is turned off while load-more runs. The two end branches turn it back on here;
     * the fetching branch leaves it off.
     */
    override fun onLoadMoreRequested() {
        mSwipeRefresh.isEnabled = false
        // With fewer than 20 items loaded, paging ends without a request; otherwise it ends only
        // once mIsLoadComplete is set.
        if (mAdapter.data.size < 20) {
            mAdapter.loadMoreEnd(false)
            mSwipeRefresh.isEnabled = true
        } else if (mIsLoadComplete) {
            mAdapter.loadMoreEnd()
            mSwipeRefresh.isEnabled = true
        } else {
            // Asks for the page after mCurPage, keeping both current filters.
            mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, mCurPage + 1)
        }
    }


    override fun getPresenter(): PersonWarningCheckedContract.IPersonWarningCheckedPresenter
        = PersonWarningCheckedPresenter(this)

    /**
     * The click listener is set again on each delivery and passes the clicked item to the detail
     * screen under the key "item".
     */
    override fun showContentView(data: List<PersonPreWarningItem>) {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter!!.data[position] as PersonPreWarningItem
            startActivity(CheckDetailActivity::class.java, bundleOf("item" to item))
        }
        mAdapter.setNewData(data)
    }

    /**
     * Starts empty; rows arrive through showContentView.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *>? = PersonWarningCheckedAdapter(ArrayList())

    override fun getRecyclerView(): RecyclerView {
        return mRootView.findViewById(R.id.rv_list)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = MyLayoutManager(activity)


    /**
     * The popup lists every community, including the "all" entry, and highlights mCurrentPosition.
     * A tap updates the index, the label and the highlight, closes the popup and reloads page 1
     * with the level unchanged.
     */
    private fun showChooseCommunityPopup() {

        val view = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popup = PopupWidget(activity, view, object : PopupWidget.CallBack {
            override fun init(): View {
                return view
            }
        })


        (view.findViewById<RecyclerView>(R.id.rv_list)).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = ChooseCommunityAdapter(list).apply {

                setOnItemClickListener { adapter, view, position ->
                    mCurrentPosition = position
                    val curEntity = adapter!!.data[position] as CommunityEntity
                    getView()!!.findViewById<TextView>(R.id.tv_community).text = curEntity.communityName
                    onChoose(position)
                    popup.dismiss()
                    mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)

                }
            }.also {
                // Marks the current community as chosen before the popup is shown.
                it.onChoose(mCurrentPosition)
            }

        }

        popup.showAtLocation(getView()!!.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0)
    }


    /**
     * Reuses the community popup layout for five fixed levels with values -1 and 1 to 4. A tap
     * stores both the row position and the entry, updates the label, closes the popup and reloads
     * page 1 for the current community.
     */
    private fun showPreWarningLevelPopup() {

        val view = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popup = PopupWidget(activity, view, object : PopupWidget.CallBack {
            override fun init(): View {
                return view
            }
        })


        (view.findViewById<RecyclerView>(R.id.rv_list)).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = PopupAdapter(arrayListOf<PopupEntity>().apply {
                add(PopupEntity("全部预警级别", -1, false))
                add(PopupEntity("一般", 1, false))
                add(PopupEntity("较重", 2, false))
                add(PopupEntity("严重", 3, false))
                add(PopupEntity("非常严重", 4, false))
            }).apply {
                setOnItemClickListener { adapter, view, position ->
                    mCurrentLevelPosition = position
                    mCurrentLevelEntity = adapter!!.data[position] as PopupEntity
                    getView()!!.findViewById<TextView>(R.id.tv_pre_warning_level).text = mCurrentLevelEntity.key
                    onChoose(position)
                    popup.dismiss()
                    mPresenter.initData(list[mCurrentPosition].communityId, mCurrentLevelEntity.value, 1)

                }
            }.also {
                // Highlights the previously chosen level row; it is 0 (all levels) until the user
                // picks one.
                it.onChoose(mCurrentLevelPosition)
            }
        }

        popup.showAtLocation(getView()!!.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0)
    }

    /**
     * Runs on the main thread because onRefresh touches views; event names other than
     * REFRESH_PERSON_PRE_WARNING are ignored.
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
     * Unregisters to match the registration in setupView, so events stop reaching a destroyed
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
