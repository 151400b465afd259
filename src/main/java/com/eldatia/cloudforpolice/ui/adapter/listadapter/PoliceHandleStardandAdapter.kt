/*
 * Shows each PoliceHandleItem as a one-line row, placing its name into tv_info of the row layout
 * passed to the base adapter.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleItem

class PoliceHandleStardandAdapter(data: List<PoliceHandleItem>?) : BaseQuickAdapter<PoliceHandleItem,
        BaseViewHolder>(R.layout.item_list_police_handle_stardard, data) {

    override fun convert(helper: BaseViewHolder, item: PoliceHandleItem) {
        helper.setText(R.id.tv_info, item.name)
    }
}
