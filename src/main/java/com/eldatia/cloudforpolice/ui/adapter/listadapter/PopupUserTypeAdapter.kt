/*
 * Renders a single-choice list of PopupEntity rows that marks the selection by colour instead of a
 * check icon. A selected row gets the default-colour background with white text, and every other
 * row gets a white background with dark text. onChoose updates the flags and refreshes all rows.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity

class PopupUserTypeAdapter(data: List<PopupEntity>?) : BaseQuickAdapter<
        PopupEntity, BaseViewHolder>(R.layout.item_list_user_type_check, data) {

    override fun convert(helper: BaseViewHolder, item: PopupEntity) {
        // The name view is fetched only for its context, which resolves the colour resources
        // below.
        var name = helper.getView<TextView>(R.id.tv_name)
        if (item.isSelected) {
            helper.setBackgroundColor(R.id.layout_root,
                    name.context.resources.getColor(R.color.colorDefault))
            helper.setTextColor(R.id.tv_name,
                    name.context.resources.getColor(R.color.white))
        } else {
            helper.setBackgroundColor(R.id.layout_root,
                    name.context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.tv_name,
                    name.context.resources.getColor(R.color.black_text))
        }
        helper.setText(R.id.tv_name, item.key)
    }

    /**
     * Clears all flags, then sets one. The full refresh repaints the previously selected row back
     * to white. The position must be a valid index into data.
     */
    fun onChoose(position: Int) {
        data.forEach {
            it.isSelected = false
        }
        data[position].isSelected = true
        notifyDataSetChanged()
    }
}
