/*
 * Shows each string of the list unchanged in tv_tag of item_list_tag, one row per string.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R

class TagAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_tag, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tag,item)
    }
}
