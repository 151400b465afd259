/*
 * Renders warning records that have already been processed, reusing the item_list_attack_warning
 * row layout. Name, tag, phone, level-coloured content and creation date are filled exactly as in
 * the unchecked list. The check icon and check-date block are then switched on. The icon is picked
 * from processResult, and the check date is taken from the modification timestamp.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

class AttackWarningCheckedAdapter(data: MutableList<PersonPreWarningItem>?) : BaseQuickAdapter<PersonPreWarningItem, BaseViewHolder>(R.layout.item_list_attack_warning, data) {

    override fun convert(helper: BaseViewHolder, item: PersonPreWarningItem) {
        helper.setText(R.id.tv_name, item.realName)
        // Only codes 1–3 and 5–39 have labels; code 4 and anything else fall to the two-space
        // default.
        var propertyStr = when (item.property) {
            1 -> "自住"
            2 -> "出租"
            3 -> "空置"
            5 -> "低收入家庭"
            6 -> "灵活就业人员"
            7 -> "就业困难人员"
            8 -> "就业帮扶对象残疾人"
            9 -> "低保户"
            10 -> "空巢老人"
            11 -> "孤儿"
            12 -> "留守儿童"
            13 -> "孤寡老人"
            14 -> "留守妇女"
            15 -> "4050人员"
            16 -> "精神病"
            17 -> "困难职工"
            18 -> "服刑（在戒）人员未成年子女"
            19 -> "超转人员"
            20 -> "社会化退休"
            21 -> "失独"
            22 -> "涉毒人员"
            23 -> "刑满释放人员"
            24 -> "涉稳人员"
            25 -> "重点上访人员"
            26 -> "重点青少年"
            27 -> "邪教"
            28 -> "新疆西藏"
            29 -> "违法在逃人员"
            30 -> "两参人员"
            31 -> "两非人员"
            32 -> "治安重点人员"
            33 -> "外籍人员"
            34 -> "社区矫正人员"
            35 -> "肇事肇祸精神病人"
            36 -> "传销人员"
            37 -> "无业闲散人员"
            38 -> "涉恐人员"
            39 -> "刑事犯罪前科人员"
            else -> "  "
        }
        helper.setText(R.id.tv_tag, propertyStr)
        // The tag is visible for codes 1 through 39 and hidden otherwise. It is set on every bind
        // so that recycled rows don't keep a stale state.
        helper.setVisible(R.id.tv_tag, item.property in 1..39)
        helper.setText(R.id.tv_call, item.mobile)

        // Level 3, for example, yields the third label plus " : " ahead of item.content, while
        // unknown levels add no prefix.
        var levelStr = when (item.level) {
            1 -> "一般 : "
            2 -> "较重 : "
            3 -> "严重 : "
            4 -> "非常严重 : "
            else -> ""
        }

        helper.setText(R.id.tv_content, levelStr + item.content)
        // Levels outside 1 to 4 fall back to the level-1 colour.
        val levelColor = when (item.level) {
            1 -> Color.parseColor("#44D0B1")
            2 -> Color.parseColor("#FDAE28")
            3 -> Color.parseColor("#E900E2")
            4 -> Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        }
        helper.setTextColor(R.id.tv_content, levelColor)

        helper.setBackgroundColor(R.id.left_bar, levelColor)
        // These views belong to the shared layout and are turned on here explicitly, so this list
        // shows the processing result that the other adapter leaves out.
        helper.setVisible(R.id.iv_check_tag, true)
        helper.setVisible(R.id.ll_check_date, true)
        // Only processResult 2 selects the abnormal icon; 1 and every other value show the normal
        // icon.
        val checkIconRes = when (item.processResult) {
            1 -> R.mipmap.icon_normal_3x
            2 -> R.mipmap.icon_unnormal_3x
            else -> R.mipmap.icon_normal_3x
        }
        helper.setImageResource(R.id.iv_check_tag, checkIconRes)
        helper.setText(R.id.tv_date, item.gmtCreatedStr.split(" ")[0])
        // The check date is the part of gmtModifiedStr before its first space, just as the
        // creation date is cut from gmtCreatedStr.
        helper.setText(R.id.tv_check_date, item.gmtModifiedStr.split(" ")[0])
    }
}
