/*
 * Shows each BuildingEntity as a one-field row, putting its blockName into tv_name of the row
 * layout. No other entity field is displayed.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity

class RoomPersonAdapter(data: List<BuildingEntity>?) : BaseQuickAdapter<
        BuildingEntity, BaseViewHolder>(R.layout.item_list_room_person, data) {

    override fun convert(helper: BaseViewHolder, item: BuildingEntity) {
        helper.setText(R.id.tv_name, item.blockName)
    }
}
