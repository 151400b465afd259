/*
 * Lists rooms linked to a person, each with its address and its move-in date followed by a move-in
 * suffix.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.blackflagbin.common.util.DateUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import java.util.Date

class PersonInfoAdapter(data: MutableList<RelatedRoomEntity>?) : BaseQuickAdapter<RelatedRoomEntity, BaseViewHolder>(R.layout.item_list_related_room, data) {

    override fun convert(helper: BaseViewHolder, item: RelatedRoomEntity) {
        helper.setText(R.id.tv_top, item.roomAddress)
        // The time is wrapped in a Date and formatted by DateUtil with a year-month-day pattern,
        // so the clock time is dropped.
        helper.setText(R.id.tv_date, "${DateUtil.date2Str(Date(item.moveIntime), "yyyy-MM-dd")}迁入")
    }
}
