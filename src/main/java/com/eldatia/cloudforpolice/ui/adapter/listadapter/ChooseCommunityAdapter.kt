/*
 * Shows a single-choice list of communities, where each entity's isSelected flag decides whether
 * convert shows the check icon beside its name.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity

class ChooseCommunityAdapter(data: List<CommunityEntity>?) : BaseQuickAdapter<CommunityEntity, BaseViewHolder>(R.layout.item_list_check, data) {

    /**
     * Clears every flag first so at most one item stays selected, then refreshes all rows, since
     * the old check may sit in any of them.
     */
    fun onChoose(position: Int) {
        for (i in data) {
            i.isSelected = false
        }
        data[position].isSelected = true
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CommunityEntity) {
        if (item.isSelected) {
            helper.setVisible(R.id.iv_check, true)
        } else {
            helper.setVisible(R.id.iv_check, false)
        }
        helper.setText(R.id.tv_name, item.communityName)
    }
}
