/*
 * Lists a building's floors. Each row holds a nested three-column grid of that floor's rooms,
 * driven by BuildRoomListAdapter. Tapping a room asks the hosting BuildingListActivity to open
 * RoomInfoActivity, passing a display name and the room id.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.entity.http.FloorInfo
import com.eldatia.cloudforpolice.common.entity.http.Room
import com.eldatia.cloudforpolice.ui.activity.BuildingListActivity
import com.eldatia.cloudforpolice.ui.activity.RoomInfoActivity
import org.jetbrains.anko.bundleOf

class BuildingListAdapter(private var activity: BuildingListActivity, data: MutableList<FloorInfo>?, private var buildingEntity: BuildingEntity) :
        BaseQuickAdapter<FloorInfo, BaseViewHolder>(R.layout.item_list_building_list, data) {

    override fun convert(helper: BaseViewHolder, item: FloorInfo) {
        val floor = item.floorCode.toString()
        // Single-digit floors are zero-padded, so 5 becomes "05" while 12 stays "12".
        helper.setText(R.id.tv_floor, if (floor.length < 2) "0$floor" else floor)

        val rvRoomList = helper.getView<RecyclerView>(R.id.rv_room_list)
        // A fresh room adapter is built on every bind, so a recycled row always shows the rooms of
        // the floor now bound to it.
        val buildRoomListAdapter = BuildRoomListAdapter(item.roomList)
        rvRoomList.layoutManager = GridLayoutManager(rvRoomList.context, 3, GridLayoutManager.VERTICAL, false)

        rvRoomList.adapter = buildRoomListAdapter
        // The click reads the room from the tapped adapter's own data, so it matches the floor
        // that was clicked. A roomCode of 101, for example, is sent as "101室".
        buildRoomListAdapter.setOnItemClickListener { adapter, view, position ->
            activity.startActivity(RoomInfoActivity::class.java, bundleOf(
                    Constant.ROOM_NAME to "${(adapter.data as List<Room>)[position].roomCode}室",
                    Constant.ROOM_ID to (adapter.data as List<Room>)[position].roomId))
        }
    }
}
