/*
 * Binds one room pre-warning record per row of item_list_room_warning. The address is split at
 * hyphens into two text fields, and the numeric property and level codes become label strings. The
 * level also picks one colour, which is used for both the content text and the left bar. Only the
 * leading part of the creation timestamp is shown.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem

class RoomWarningAdapter(data: List<RoomPreWarningItem>?) : BaseQuickAdapter<RoomPreWarningItem, BaseViewHolder>(R.layout.item_list_room_warning, data) {

    override fun convert(helper: BaseViewHolder, item: RoomPreWarningItem) {
        // Index 0 always exists, so an address with no hyphen appears here whole. For "A-101-2",
        // tv_save_room gets "A", tv_room gets "101", and text after a second hyphen is dropped.
        helper.setText(R.id.tv_save_room,item.address.split("-")[0])
        // Index 1 is missing when the address has no hyphen. The catch then clears tv_room so a
        // reused row does not keep an earlier value.
        try {
            helper.setText(R.id.tv_room,item.address.split("-")[1])
        }catch (e:Exception){
            helper.setText(R.id.tv_room,"")
        }
        // Any code outside 1..3 gives a two-space label.
        val property = when (item.property){
            1->"自住"
            2->"出租"
            3->"空置"
            else -> "  "
        }
        helper.setText(R.id.tv_tag,property)
        // An unknown level gets no prefix and falls back to the level-1 colour below.
        val level = when (item.level){
            1->"一般 : "
            2->"较重 : "
            3->"严重 : "
            4->"非常严重 : "
            else -> ""
        }
        helper.setText(R.id.tv_content,level+item.content)
        val color = when (item.level){
            1->Color.parseColor("#44D0B1")
            2->Color.parseColor("#FDAE28")
            3->Color.parseColor("#E900E2")
            4->Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        }
        helper.setTextColor(R.id.tv_content,color)
        val colorBg  = when (item.level){
            1->Color.parseColor("#44D0B1")
            2->Color.parseColor("#FDAE28")
            3->Color.parseColor("#E900E2")
            4->Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        }
        helper.setBackgroundColor(R.id.left_bar,colorBg)
        // Keeps the text before the first space, so "X Y" shows "X". A string with no space is
        // shown whole.
        helper.setText(R.id.tv_date,item.gmtCreatedStr.split(" ")[0])
    }
}
