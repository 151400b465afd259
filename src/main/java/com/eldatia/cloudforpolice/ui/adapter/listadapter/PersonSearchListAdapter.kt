/*
 * Fills the same row layout as the resident list with a warning item's name, sex label,
 * nationality, ID, birth date and phone, and leaves the photo and tag views untouched.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

class PersonSearchListAdapter(data: MutableList<PersonPreWarningItem>?) : BaseQuickAdapter<PersonPreWarningItem, BaseViewHolder>(R.layout.item_list_person_info, data) {

    override fun convert(helper: BaseViewHolder, item: PersonPreWarningItem) {
        helper.setText(R.id.tv_name, item.realName)
        // Uses the same sex coding as the resident list: 1 and 2 map to labels, and anything else
        // is blank.
        helper.setText(R.id.tv_sex, when (item.sex) {
            1 -> "女"
            2 -> "男"
            else -> ""
        })
        helper.setText(R.id.tv_nation, item.nationality)
        helper.setText(R.id.tv_id, item.identitynum)
        helper.setText(R.id.tv_birth, item.birthDate)
        helper.setText(R.id.tv_phone, item.mobile)

    }


}
