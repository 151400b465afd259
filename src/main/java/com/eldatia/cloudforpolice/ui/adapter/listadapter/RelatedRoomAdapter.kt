/*
 * Lists strings in the item_list_tag row layout. convert sets no views, so each row shows just as
 * the layout inflates.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R

class RelatedRoomAdapter(data: List<String>?) : BaseQuickAdapter<String,
        BaseViewHolder>(R.layout.item_list_tag, data) {

    override fun convert(helper: BaseViewHolder, item: String) {

    }
}
