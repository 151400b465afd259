/*
 * Lists the floors of one building unit in a RecyclerView. The two-argument constructor puts the
 * unit id and the BuildingEntity into the fragment arguments. The getters below read them back on
 * every access, so the values survive recreation through the no-arg constructor. setupView builds
 * the adapter over mDataList with an empty-state view. showContentView later replaces the list's
 * contents with the unit's floors and refreshes the adapter, so mDataList is the one list the
 * adapter shows.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.annotation.SuppressLint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.blackflagbin.common.base.BaseFragment
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.entity.http.FloorInfo
import com.eldatia.cloudforpolice.common.entity.http.Unit
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomListContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomListPresenter
import com.eldatia.cloudforpolice.ui.activity.BuildingListActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.BuildingListAdapter
import org.jetbrains.anko.bundleOf

/**
 * 楼栋包括的楼层列表 Fragment
 */
@SuppressLint("ValidFragment")
class RoomListFragment(): BaseFragment<ApiService, RoomListContract.IRoomListPresenter, Unit>(), RoomListContract.IRoomListView{
    private val mDataList = arrayListOf<FloorInfo>()
    private lateinit var mAdapter: BuildingListAdapter
    /**
     * Falls back to -1 when arguments are missing or hold no unit_id, for example a fragment
     * created with the no-arg constructor alone.
     */
    private val mUnitId: Int get() = arguments?.getInt("unit_id", -1) ?: -1
    /**
     * Unlike mUnitId this has no fallback: both !! throw a NullPointerException if the arguments
     * or the entity are absent.
     */
    private val mBuildingEntity: BuildingEntity get() = arguments!!.getParcelable<BuildingEntity>(Constant.BUILDING_ENTITY)!!
    // 将参数存入 arguments
    constructor(unitId: Int, buildingEntity: BuildingEntity) : this() {
        // The system keeps the arguments and hands them back when it recreates the fragment with
        // the no-arg constructor.
        arguments = bundleOf("unit_id" to unitId, Constant.BUILDING_ENTITY to buildingEntity)
    }

    override fun getUnitId(): Int {
        return mUnitId
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return mRootView.findViewById(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_building_list
    }

    override fun setupView() {
        super.setupView()
        // The host must be a BuildingListActivity, otherwise the cast throws. mAdapter must be
        // assigned here before showContentView touches it, or the lateinit access throws.
        mAdapter = BuildingListAdapter(activity as BuildingListActivity, mDataList, mBuildingEntity) // 构造 RecyclerView 的 Adapter
        // 构造 RecyclerView 的加载空数据时的布局
        // The parent only supplies layout params. With attach set to false, the adapter decides
        // where the empty view goes.
        val noDataView = layoutInflater.inflate(R.layout.layout_empty, view!!.findViewById<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)
        mAdapter.emptyView = noDataView
        // 构造 RecyclerView 的 LayoutManager 以及相关属性
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun getPresenter(): RoomListContract.IRoomListPresenter {
        return RoomListPresenter(this)
    }

    override fun showContentView(data: Unit) {
        mDataList.clear()
        // With unitId -1 the list stays cleared, so the adapter is left with no items and shows
        // its empty view.
        if (data.unitId == -1) {
            mDataList.addAll(arrayListOf()) // 单元不存在时数据集为空
        }
        else {
            mDataList.addAll(data.floorInfoList) // 将数据都加载到 RecyclerView 数据集中
        }
        // A full refresh is used because the whole list was replaced rather than individual rows
        // changed.
        mAdapter.notifyDataSetChanged() // 刷新 RecyclerView 中展示的数据
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
