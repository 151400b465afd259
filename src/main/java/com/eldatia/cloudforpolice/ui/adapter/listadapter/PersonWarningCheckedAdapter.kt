/*
 * Turns each person warning record into one list row. The property code picks a category label.
 * The level picks a detail prefix plus a colour shared by the detail text and the left bar. The
 * processResult decides whether the check icon and checked-date block appear and which icon is
 * used. The list library calls convert for every row it binds, reusing holders, so each call sets
 * every view outright.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

class PersonWarningCheckedAdapter(data: List<PersonPreWarningItem>?) : BaseQuickAdapter<PersonPreWarningItem,
        BaseViewHolder>(R.layout.item_list_person_warning, data) {

    override fun convert(helper: BaseViewHolder, item: PersonPreWarningItem) {
        helper.setText(R.id.tv_name, item.realName)
        // Codes 1 to 39 each map to a fixed label, except 4, which has no branch. Any code without
        // a branch falls to the else value.
        var tag = ""
        when (item.property) {
            1 -> tag = "自住"
            2 -> tag = "出租"
            3 -> tag = "空置"
            5 -> tag = "低收入家庭"
            6 -> tag = "灵活就业人员"
            7 -> tag = "就业困难人员"
            8 -> tag = "就业帮扶对象残疾人"
            9 -> tag = "低保户"
            10 -> tag = "空巢老人"
            11 -> tag = "孤儿"
            12 -> tag = "留守儿童"
            13 -> tag = "孤寡老人"
            14 -> tag = "留守妇女"
            15 -> tag = "4050人员"
            16 -> tag = "精神病"
            17 -> tag = "困难职工"
            18 -> tag = "服刑（在戒）人员未成年子女"
            19 -> tag = "超转人员"
            20 -> tag = "社会化退休"
            21 -> tag = "失独"
            22 -> tag = "涉毒人员"
            23 -> tag = "刑满释放人员"
            24 -> tag = "涉稳人员"
            25 -> tag = "重点上访人员"
            26 -> tag = "重点青少年"
            27 -> tag = "邪教"
            28 -> tag = "新疆西藏"
            29 -> tag = "违法在逃人员"
            30 -> tag = "两参人员"
            31 -> tag = "两非人员"
            32 -> tag = "治安重点人员"
            33 -> tag = "外籍人员"
            34 -> tag = "社区矫正人员"
            35 -> tag = "肇事肇祸精神病人"
            36 -> tag = "传销人员"
            37 -> tag = "无业闲散人员"
            38 -> tag = "涉恐人员"
            39 -> tag = "刑事犯罪前科人员"
            else -> tag = "  "
        }
        helper.setText(R.id.tv_tag, tag)
        // Visibility is set on every bind because holders are recycled. For example, property 0
        // hides the tag view, and property 12 shows it.
        helper.setVisible(R.id.tv_tag, item.property in 1..39)
        helper.setText(R.id.tv_phone, item.mobile)
        // Prefix and content are joined, so level 3 with content "X" yields "严重 : X". An unknown
        // level adds no prefix and leaves just the content.
        helper.setText(R.id.tv_detail, StringBuilder().apply {
            append(
                when (item.level) {
                    1 -> "一般 : "
                    2 -> "较重 : "
                    3 -> "严重 : "
                    4 -> "非常严重 : "
                    else -> ""
                }
            )
            append(item.content)
        }.toString())


        // Levels outside 1 to 4 reuse the level-1 colour.
        helper.setTextColor(R.id.tv_detail, when (item.level) {
            1 -> Color.parseColor("#44D0B1")
            2 -> Color.parseColor("#FDAE28")
            3 -> Color.parseColor("#E900E2")
            4 -> Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        })

        // This mapping repeats the text-colour mapping, so the bar and the text stay the same
        // colour only while both are edited together.
        helper.setBackgroundColor(R.id.left_bar, when (item.level) {
            1 -> Color.parseColor("#44D0B1")
            2 -> Color.parseColor("#FDAE28")
            3 -> Color.parseColor("#E900E2")
            4 -> Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        })

        // Only results 1 and 2 show the icon. The check-date block below uses the same rule.
        helper.setVisible(R.id.iv_check_tag, when (item.processResult) {
            1 -> true
            2 -> true
            0 -> false
            else -> false
        })

        helper.setVisible(R.id.ll_check_date, when (item.processResult) {
            1 -> true
            2 -> true
            0 -> false
            else -> false
        })

        // The icon is set even when the view is hidden. Result 2 gets the second icon, and every
        // other value gets the first.
        helper.setImageResource(R.id.iv_check_tag, when (item.processResult) {
            1 -> R.mipmap.icon_normal_3x
            2 -> R.mipmap.icon_unnormal_3x
            else -> R.mipmap.icon_normal_3x
        })

        // Keeps only the text before the first space, so "A B" shows "A". An empty string shows
        // empty because split always returns at least one element.
        helper.setText(R.id.tv_date, item.gmtCreatedStr.split(" ")[0])
        helper.setText(R.id.tv_check_date, item.gmtModifiedStr.split(" ")[0])
    }

}
