/*
 * Renders a single-choice list of PopupEntity rows, showing each key plus a check mark on the
 * selected one. onChoose moves the selection and redraws the list.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity

class PopupAdapter(data: List<PopupEntity>?) : BaseQuickAdapter<
        PopupEntity, BaseViewHolder>(R.layout.item_list_check, data) {

    override fun convert(helper: BaseViewHolder, item: PopupEntity) {
        if (item.isSelected) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setVisible(R.id.iv_check, false);
        }
        helper.setText(R.id.tv_name, item.key)
    }

    /**
     * Every flag is cleared first so that at most one entry stays selected. The position must be a
     * valid index into data.
     */
    fun onChoose(position: Int) {
        data.forEach {
            it.isSelected = false
        }
        data[position].isSelected = true
        notifyDataSetChanged()
    }
}
