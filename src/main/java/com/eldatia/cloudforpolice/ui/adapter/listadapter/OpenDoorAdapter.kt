/*
 * Binds doors to rows whose background image reflects their state. Status 1 wins over doorStatus
 * and picks the outline image; otherwise doorStatus 1 picks the open image and any other value
 * picks the closed one.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.DoorListItem

class OpenDoorAdapter(data: MutableList<DoorListItem>?) : BaseQuickAdapter<DoorListItem, BaseViewHolder>(R.layout.item_list_open_door, data) {

    override fun convert(helper: BaseViewHolder, item: DoorListItem) {
        when (item.status) {
            1 -> {
                helper.setBackgroundRes(R.id.ll_bg,R.mipmap.door_outline_3x)
            }
            else -> {
                when (item.doorStatus) {
                    1 -> {
                        helper.setBackgroundRes(R.id.ll_bg,R.mipmap.door_open_3x)
                    }
                    2 -> {
                        helper.setBackgroundRes(R.id.ll_bg,R.mipmap.door_close_3x)
                    }
                    else -> {
                        helper.setBackgroundRes(R.id.ll_bg,R.mipmap.door_close_3x)
                    }
                }
            }
        }
        // Null block or unit names become empty, so block "A" with no unit shows just "A" instead
        // of "Anull".
        helper.setText(R.id.tv_top, "${item.blockName ?: ""}${item.unitName ?: ""}")
        helper.setText(R.id.tv_bottom, item.location)
    }
}
