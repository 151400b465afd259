/*
 * Binds checked room warnings onto the same row layout as RoomWarningAdapter, with the same
 * address splitting, labels and level colours. It also shows the check icon and check-date row,
 * picks the icon from processResult, and uses the leading part of the modification timestamp as
 * the check date.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem

class RoomWarningCheckedAdapter(data: List<RoomPreWarningItem>?) : BaseQuickAdapter<RoomPreWarningItem, BaseViewHolder>(R.layout.item_list_room_warning, data) {

    override fun convert(helper: BaseViewHolder, item: RoomPreWarningItem) {
        helper.setText(R.id.tv_save_room,item.address.split("-")[0])
        // An address with no hyphen throws on index 1, and tv_room is then cleared.
        try {
            helper.setText(R.id.tv_room,item.address.split("-")[1])
        }catch (e:Exception){
            helper.setText(R.id.tv_room,"")
        }
        val property = when (item.property){
            1->"自住"
            2->"出租"
            3->"空置"
            else -> "  "
        }
        helper.setText(R.id.tv_tag,property)
        val level = when (item.level){
            1->"一般 : "
            2->"较重 : "
            3->"严重 : "
            4->"非常严重 : "
            else -> ""
        }
        helper.setText(R.id.tv_content,level+item.content)
        val color = when (item.level){
            1->Color.parseColor("#44D0B1")
            2->Color.parseColor("#FDAE28")
            3->Color.parseColor("#E900E2")
            4->Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        }
        helper.setTextColor(R.id.tv_content,color)
        // This is the same table as the text colour, so the bar and the text always match for a
        // given level. Change both together.
        val colorBg  = when (item.level){
            1->Color.parseColor("#44D0B1")
            2->Color.parseColor("#FDAE28")
            3->Color.parseColor("#E900E2")
            4->Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        }
        helper.setBackgroundColor(R.id.left_bar,colorBg)
        // Both views are shown on every bind. The layout is shared with RoomWarningAdapter, which
        // never touches them.
        helper.setVisible(R.id.iv_check_tag,true)
        helper.setVisible(R.id.ll_check_date,true)
        // Only 2 gets icon_unnormal_3x. Both 1 and any unexpected value show icon_normal_3x.
        val drawable = when (item.processResult){
            1->R.mipmap.icon_normal_3x
            2->R.mipmap.icon_unnormal_3x
            else -> R.mipmap.icon_normal_3x
        }
        helper.setImageResource(R.id.iv_check_tag,drawable)
        helper.setText(R.id.tv_date,item.gmtCreatedStr.split(" ")[0])
        // As with tv_date, only the text before the first space of gmtModifiedStr is kept.
        helper.setText(R.id.tv_check_date,item.gmtModifiedStr.split(" ")[0])
    }
}
