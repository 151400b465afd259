/*
 * Binds each CommunityUser to a row of text fields, a face image loaded through Glide, and a flow
 * of tag chips built from the labels string. A new TagAdapter is attached on every bind, so a
 * recycled row never keeps the previous user's tags.
 */
package com.eldatia.cloudforpolice.ui.adapter.listadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class RelatedPersonListAdapter(data: List<CommunityUser>?) : BaseQuickAdapter<
        CommunityUser, BaseViewHolder>(R.layout.item_list_related_person, data) {

    override fun convert(helper: BaseViewHolder, item: CommunityUser) {
        helper.setText(R.id.tv_name, item.realName)
        helper.setText(R.id.tv_id_card, item.identitynum)
        helper.setText(R.id.tv_phone, item.mobile)


        // Only types 1 and 2 have a label. Any other type leaves live empty, which clears tv_live
        // on a recycled row.
        var live = ""
        when (item.type) {
            1 -> live = "常住"
            2 -> live = "暂住"
        }

        helper.setText(R.id.tv_live, live)
        helper.setText(R.id.tv_person_relation, item.relationship)
        val imgUrl = item.faceImage

        val nameView = helper.getView<View>(R.id.tv_name)
        // The placeholder shows while the image loads. dontAnimate turns off Glide's transition,
        // so no fade plays when rows are rebound.
        Glide.with(nameView.context)
                .load(imgUrl)
                .dontAnimate()
                .placeholder(R.mipmap.no_nopeople_3x)
                .into(helper.getView<ImageView>(R.id.iv_head))

        // Splitting on "/" and dropping empties copes with leading, trailing or doubled slashes:
        // "a//b/" gives [a, b], and an empty labels string gives no tags.
        val filterTagList = item.labels.split("/").filter { it.isNotEmpty() }


        val flow =  helper.getView<TagFlowLayout>(R.id.flowTagWrapper)

        flow.adapter = object : TagAdapter<String>(filterTagList) {
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                // Inflating with flow as parent but attach set to false lets the chip take layout
                // params from the flow layout without adding it twice.
                val tv = (flow.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_flow_tag,
                        flow, false) as TextView
                tv.text = tag
                return tv
            }
        }
    }
}
