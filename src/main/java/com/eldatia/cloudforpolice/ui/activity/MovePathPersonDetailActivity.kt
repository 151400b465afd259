/*
 * Shows the details of one community person handed in under the "person" extra, and links to that
 * person's movement-path search. The stored person in mPersonItem is shared by every method here,
 * so onExtraBundleReceived must run before the move-path click or showContentView reads it. Once
 * init asks the presenter for data, showContentView fills the views from mPersonItem and ignores
 * the data it is passed.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.bumptech.glide.Glide
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MovePathPersonDetailContract
import com.eldatia.cloudforpolice.mvp.presenter.MovePathPersonDetailPresenter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 人员详情
 */
class MovePathPersonDetailActivity : BaseActivity<ApiService, MovePathPersonDetailContract.IMovePathPersonDetailPresenter, Any>(), MovePathPersonDetailContract.IMovePathPersonDetailView {
    /**
     * Pairs with MobclickAgent.onResume below so the analytics library can time this page.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Reading this before onExtraBundleReceived assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPersonItem: CommunityUser

    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        // The cast throws if the layout's view under this id is not a MultiStateView.
        return findViewById<View>(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_path_person_detail
    }

    override fun getPresenter(): MovePathPersonDetailContract.IMovePathPersonDetailPresenter {
        return MovePathPersonDetailPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mPersonItem = bundle.getParcelable<CommunityUser>("person")
    }

    override fun initView() {
        super.initView()
        val tvMiddle: TextView = findViewById(R.id.tv_middle)
        tvMiddle.text = "人员详情"
        findViewById<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.rl_move_path).onClick {
            // Passes the person's userId as a string under the key "userId".
            startActivity(MovePathSearchActivity::class.java, bundleOf("userId" to mPersonItem.userId.toString()))
        }
    }

    override fun init() {
        mPresenter.initData()
    }

    /**
     * The data argument is unused; every value shown comes from mPersonItem.
     */
    override fun showContentView(data: Any) {
        val tvName: TextView = findViewById(R.id.tv_name)
        tvName.text = mPersonItem.realName
        val tvSex: TextView = findViewById(R.id.tv_sex)
        // The sex code maps 1 to female and 2 to male, and any other code leaves the text blank.
        tvSex.text = when (mPersonItem.sex) {
            1 -> "女"
            2 -> "男"
            else -> ""
        }
        // The placeholder shows until the face image loads, and dontAnimate skips the fade-in.
        Glide.with(this).load(mPersonItem.faceImage).dontAnimate()
                .placeholder(R.mipmap.no_nopeople_3x)
                .into(findViewById<ImageView>(R.id.iv_avatar))
        val tvRace: TextView = findViewById(R.id.tv_race)
        tvRace.text = mPersonItem.nationality
        val tvAge: TextView = findViewById(R.id.tv_age)
        tvAge.text = mPersonItem.birthdate
        val tvPhone: TextView = findViewById(R.id.tv_phone)
        tvPhone.text = mPersonItem.mobile
        val tvIdNum: TextView = findViewById(R.id.tv_id_num)
        tvIdNum.text = mPersonItem.identitynum
        val tvRegNum: TextView = findViewById(R.id.tv_register_num)
        tvRegNum.text = mPersonItem.entryNum.toString()

        // Labels are split on "/", and empty pieces are dropped, so "a//b/" gives ["a", "b"] and
        // an empty string gives no tags.
        val tagList = mPersonItem.labels.split("/").filter { it.isNotEmpty() }
        findViewById<TagFlowLayout>(R.id.flow_layout).adapter = object : TagAdapter<String>(tagList) {
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                // Inflates without attaching, so the TagFlowLayout adds the view itself; the tag
                // layout's root must be a TextView or the cast throws.
                return (layoutInflater.inflate(R.layout.item_flow_tag, findViewById<TagFlowLayout>(R.id.flow_layout), false) as TextView).apply {
                    text = tag
                }
            }
        }
    }
}
