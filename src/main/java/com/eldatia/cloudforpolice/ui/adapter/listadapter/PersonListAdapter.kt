/*
 * Binds community residents to detailed rows. Glide loads the face photo, the coded sex becomes a
 * label, and plain fields are copied into text views. The slash-separated labels string feeds a
 * fresh TagAdapter, which inflates one tag view per label into the row's flow layout.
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

class PersonListAdapter(data: MutableList<CommunityUser>?) : BaseQuickAdapter<CommunityUser, BaseViewHolder>(R.layout.item_list_person_info, data) {

    override fun convert(helper: BaseViewHolder, item: CommunityUser) {
        // The context comes from a view in the row. dontAnimate skips the fade-in, so a recycled
        // row switches images directly, and the placeholder shows until the load finishes.
        Glide.with(helper.getView<View>(R.id.tv_name).context)
                .load(item.faceImage)
                .dontAnimate()
                .placeholder(R.mipmap.no_nopeople_3x)
                .into(helper.getView<ImageView>(R.id.img_icon))
        helper.setText(R.id.tv_name, item.realName)
        helper.setText(R.id.tv_sex, when (item.sex) {
            1 -> "女"
            2 -> "男"
            else -> ""
        })
        helper.setText(R.id.tv_nation, item.nationality)
        helper.setText(R.id.tv_id, item.identitynum)
        helper.setText(R.id.tv_birth, item.birthdate)
        helper.setText(R.id.tv_phone, item.mobile)
        // Empty pieces are dropped, so "a//b/" gives two tags and an empty string gives none.
        val tagList = item.labels.split("/")
                .filter { it.isNotEmpty() }
        helper.getView<TagFlowLayout>(R.id.tag_layout).adapter = object : TagAdapter<String>(tagList) {
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                val inflater = helper.getView<View>(R.id.tv_name).context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Passing the flow layout as parent with attach set to false gives the tag its
                // layout params and leaves adding the view to TagFlowLayout.
                val tv = inflater.inflate(R.layout.item_flow_tag,
                        helper.getView(R.id.tag_layout), false) as TextView
                tv.text = tag
                return tv
            }
        }
    }
}
