/*
 * Lists the buildings of one community and lets the user switch communities in a bottom popup. The
 * community is picked by an index into the cached community list; the initial index comes from
 * saved preferences. Its ID is sent to the presenter, which returns the buildings through
 * showContentView into the list adapter. The retry button, swipe refresh and a popup choice all
 * reload through that same index. Tapping a building opens its detail screen.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.RoomPersonContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomPersonPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.RoomPersonAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import kotlinx.android.synthetic.main.activity_room_person.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class RoomPersonActivity : BaseActivity<ApiService, RoomPersonContract.IRoomPersonPresenter, List<BuildingEntity>>(), RoomPersonContract.IRoomPersonView {

    private lateinit var mAdapter: RoomPersonAdapter
    /**
     * Index into ACacheUtil.getCommunityList(), shared by init, onRefresh and the popup; a popup
     * choice overwrites it so later refreshes load the chosen community.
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

    override fun getSwipeRefreshView(): SwipeRefreshLayout? = swipe_refresh

    override fun getMultiStateView(): MultiStateView? = multi_state_view

    override fun getLayoutResId(): Int = R.layout.activity_room_person

    override fun getPresenter(): RoomPersonContract.IRoomPersonPresenter = RoomPersonPresenter(this)

    override fun initView() {
        super.initView()

        mBtErrorRetry.onClick {
            onRefresh()
        }

        tv_middle.text = "以房管人"

        rl_left.onClick {
            onBackPressed()
        }


        tv_community.text = ACacheUtil.getCurrentCommunity()?.communityName
        rl_change_community.onClick {
            showChooseCommunityPopup()
        }

        // Read from preferences with a default of 0; nothing in this class writes a new choice
        // back, so the saved value only sets the starting community.
        mCurrentPosition = mSPUtils.getInt(Constant.CURRENT_COMMUNITY_POSITION, 0)

        mAdapter = RoomPersonAdapter(ArrayList())
        // Inflated with the list's parent only for layout params and not attached;
        // setHeaderAndEmpty(true) keeps headers visible while the empty view shows.
        mAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, rv_list.parent as ViewGroup, false)
        mAdapter.setHeaderAndEmpty(true)
        // The position indexes adapter.data, which showContentView fills, so the tapped
        // BuildingEntity is the one passed in the bundle.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(BuildingListActivity::class.java, bundleOf(Constant.BUILDING_ENTITY to adapter.data[position] as BuildingEntity))
        }
        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter

    }

    override fun init() {
        // The cached community list must hold an element at mCurrentPosition; if the list is
        // empty, the indexing throws.
        mPresenter.initData(ACacheUtil.getCommunityList()[mCurrentPosition].communityId)
    }

    override fun showContentView(data: List<BuildingEntity>) {
        // replaceData swaps the whole list, so switching communities never mixes buildings from
        // the earlier one.
        mAdapter.replaceData(data)

    }

    override fun onRefresh() {
        // Reloads the community at mCurrentPosition, so after a popup choice a refresh repeats
        // that choice.
        mPresenter.initData(ACacheUtil.getCommunityList()[mCurrentPosition].communityId)
    }

    private fun showChooseCommunityPopup() {
        val contentView: View = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(this, contentView, object : PopupWidget.CallBack {
            override fun init(): View {
                return contentView
            }
        })

        contentView.findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(this@RoomPersonActivity, LinearLayoutManager.VERTICAL, false)
            val adapter = ChooseCommunityAdapter(ACacheUtil.getCommunityList())
            adapter.setOnItemClickListener { clickedAdapter, _, position ->
                mCurrentPosition = position
                val communityEntity = (clickedAdapter.data as List<CommunityEntity>)[position]
                tv_community.text = communityEntity.communityName
                (clickedAdapter as ChooseCommunityAdapter).onChoose(position)
                popupWidget.dismiss()
                mPresenter.initData(communityEntity.communityId)
            }
            this.adapter = adapter

            // Marks the current community as chosen before the popup is shown, e.g. index 2 is
            // highlighted if the third community is active.
            adapter.onChoose(mCurrentPosition)
        }
        popupWidget.showAtLocation(root_view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

}
