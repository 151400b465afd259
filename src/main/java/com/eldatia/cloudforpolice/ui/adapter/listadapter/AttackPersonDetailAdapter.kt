/*
 * Binds a list of PersonPreWarningItem records to rows inflated from
 * item_list_attack_person_detail, with BaseQuickAdapter supplying the inflation, view holders and
 * per-row convert callback.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

class AttackPersonDetailAdapter(data: MutableList<PersonPreWarningItem>?) : BaseQuickAdapter<PersonPreWarningItem, BaseViewHolder>(R.layout.item_list_attack_person_detail, data) {

    override fun convert(helper: BaseViewHolder, item: PersonPreWarningItem) {

    }
}
