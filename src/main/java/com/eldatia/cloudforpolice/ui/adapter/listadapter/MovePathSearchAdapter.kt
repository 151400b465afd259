/*
 * Binds one address-history entry per row: address and time are shown as given, and the numeric
 * type becomes a move-in or move-out label.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.MovePathItemEntity

class MovePathSearchAdapter(data: MutableList<MovePathItemEntity>?) : BaseQuickAdapter<MovePathItemEntity, BaseViewHolder>(R.layout.item_list_move_path_search, data) {

    override fun convert(helper: BaseViewHolder, item: MovePathItemEntity) {
        helper.setText(R.id.tv_address, item.address)
        // Types other than 1 and 2 get an empty label, so a recycled row never keeps the previous
        // item's text.
        helper.setText(R.id.tv_path, when (item.type) {
            1 -> "入住"
            2 -> "迁出"
            else -> ""
        })
        helper.setText(R.id.tv_time, item.time)
    }
}
