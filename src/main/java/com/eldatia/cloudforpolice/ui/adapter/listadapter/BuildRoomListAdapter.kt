/*
 * Draws one building room as a grid cell showing its room code. The cell background and a corner
 * marker depend on roomType. Focus rooms get a red-tinted background and a visible marker whose
 * image is chosen by warningStatus. Residential and other rooms hide the marker and use blue or
 * grey backgrounds.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.Room

class BuildRoomListAdapter(data: List<Room>?) : BaseQuickAdapter<Room, BaseViewHolder>(R.layout.item_list_building_room, data) {

    override fun convert(helper: BaseViewHolder, item: Room) {
        //设置是第几间
        helper.setText(R.id.tv_room_id, item.roomCode.toString())

        // The marker view is fetched once so that every branch can toggle its visibility directly.
        val imageView = helper.getView<ImageView>(R.id.iv_tag)
        // A roomType other than 1, 2 or 3 matches no branch, so the background and marker keep
        // whatever a recycled holder last had.
        when (item.roomType) {
            //住宅
            1 -> {
                helper.setBackgroundColor(R.id.tv_room_id, Color.parseColor("#D4ECFF"))
                imageView.visibility = View.INVISIBLE
            }
            //重点关注的 相关状态 需要分成四种png
            2 -> {
                helper.setBackgroundColor(R.id.tv_room_id, Color.parseColor("#FFD4D4"))
                imageView.visibility = View.VISIBLE
                // A warningStatus outside 1–4 sets no image, leaving the marker visible with its
                // previous picture.
                when (item.warningStatus) {
                    1 -> {
                        helper.setImageResource(R.id.iv_tag, R.mipmap.icon_h1_3x)
                    }
                    2 -> {
                        helper.setImageResource(R.id.iv_tag, R.mipmap.icon_h2_3x)
                    }
                    3 -> {
                        helper.setImageResource(R.id.iv_tag, R.mipmap.icon_h3_3x)
                    }
                    4 -> {
                        helper.setImageResource(R.id.iv_tag, R.mipmap.icon_h4_3x)
                    }
                }
            }
            //其他
            3 -> {
                imageView.visibility = View.INVISIBLE
                helper.setBackgroundColor(R.id.tv_room_id, Color.parseColor("#EAEAEA"))
            }
        }
    }

}
