/*
 * Shows one person, received through the launch bundle, as a header with photo, labels and
 * personal fields above a list of that person's pre-warning records. Every load, whether first,
 * retry, pull-to-refresh or event-driven, calls the presenter with the person's identity number.
 * The base class then hands the result to showContentView, which fills the header and replaces the
 * list. Because of that, mPersonItemEntity must be set from the bundle before any load starts.
 * There is only one page of records: each load ends paging straight away and load-more does
 * nothing.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blackflagbin.common.base.BaseRefreshAndLoadMoreActivity
import com.blackflagbin.common.widget.MyLayoutManager
import com.bumptech.glide.Glide
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.AttackPersonDetailContract
import com.eldatia.cloudforpolice.mvp.presenter.AttackPersonDetailPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonWarningCheckedAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_attack_person_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * The generic list type is the payload the presenter delivers to showContentView.
 */
class AttackPersonDetailActivity : BaseRefreshAndLoadMoreActivity<ApiService, AttackPersonDetailContract.IAttackPersonDetailPresenter, List<PersonPreWarningItem>>(), AttackPersonDetailContract.IAttackPersonDetailView {
    /**
     * Umeng session tracking needs onPause and onResume paired, so each one forwards after the
     * base call.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun getSwipeRefreshView() = swipe_refresh
    override fun getMultiStateView(): MultiStateView = multiple_status_view
    override fun getLayoutResId() = R.layout.activity_attack_person_detail
    override fun getPresenter(): AttackPersonDetailContract.IAttackPersonDetailPresenter = AttackPersonDetailPresenter(this)

    private lateinit var mHeaderView: View

    /**
     * Stores the "person" parcelable that every later data request and header field reads.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mPersonItemEntity = bundle.getParcelable("person")
    }

    private lateinit var mPersonItemEntity: CommunityUser
    override fun initView() {
        super.initView()

        // Registered here and unregistered in onDestroy, so refresh events reach onReceiveEvent
        // only while the activity exists.
        EventBus.getDefault().register(this)

        // Retry switches the state view back to loading before it requests the same person's
        // records again.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mPersonItemEntity.identitynum)
        }

        tv_middle.text = "触警人员详情"

        rl_left.onClick { onBackPressed() }


        // The header takes layout params from the list's parent but is not attached (false),
        // because the adapter adds it itself.
        mHeaderView = layoutInflater.inflate(
                R.layout.header_view_attack_person_detail, rv_list.parent as ViewGroup, false)
        mAdapter.addHeaderView(mHeaderView)
        // Keeps the person header visible even when the record list is empty.
        mAdapter.setHeaderAndEmpty(true)
    }

    override fun init() {
        mPresenter.initData(mPersonItemEntity.identitynum)
    }

    override fun onRefresh() {
        showLoading()
        mPresenter.initData(mPersonItemEntity.identitynum)
    }

    private val mDataList = mutableListOf<PersonPreWarningItem>()
    override fun showContentView(data: List<PersonPreWarningItem>) {
        // Labels are a slash-separated string with blank entries dropped, so "a//b/" becomes ["a",
        // "b"].
        val filterTagList = mPersonItemEntity.labels.split("/").filter { it.isNotEmpty() }
        val flowLayout = mHeaderView.findViewById<TagFlowLayout>(R.id.flow_tag)
        // A new tag adapter is set on every load, which redraws the tags from the current labels.
        flowLayout.adapter = object : TagAdapter<String>(filterTagList) {

            override fun getView(parent: FlowLayout, position: Int, tag: String): View = (layoutInflater.inflate(
                    R.layout.item_flow_tag, flowLayout, false) as TextView).also { tv ->
                tv.text = tag
            }
        }
        val ivAvatar = mHeaderView.findViewById<ImageView>(R.id.iv_avatar)
        val tvName = mHeaderView.findViewById<TextView>(R.id.tv_name)
        val tvSex = mHeaderView.findViewById<TextView>(R.id.tv_sex)
        val tvRace = mHeaderView.findViewById<TextView>(R.id.tv_race)
        val tvBirth = mHeaderView.findViewById<TextView>(R.id.tv_birth)
        val tvPhone = mHeaderView.findViewById<TextView>(R.id.tv_phone)
        val tvId = mHeaderView.findViewById<TextView>(R.id.tv_id)

        Glide.with(this)
                .load(mPersonItemEntity.faceImage)
                .dontAnimate()
                .placeholder(R.mipmap.no_nopeople_3x)
                .into(ivAvatar)

        tvName.text = mPersonItemEntity.realName

        // Sex code 1 shows female and 2 shows male; any other value leaves the field blank.
        tvSex.text = when (mPersonItemEntity.sex) {
            1 -> "女"
            2 -> "男"
            else -> ""
        }

        tvRace.text = mPersonItemEntity.nationality

        tvBirth.text = mPersonItemEntity.birthdate

        tvPhone.text = mPersonItemEntity.mobile

        tvId.text = mPersonItemEntity.identitynum


        // A record with processResult 0 opens KeyPointPersonInfoActivity, and any other record
        // opens CheckDetailActivity, each with the record under "item".
        mAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(
                    if ((adapter.data[position] as PersonPreWarningItem).processResult == 0)
                        KeyPointPersonInfoActivity::class.java
                    else
                        CheckDetailActivity::class.java,
                    bundleOf("item" to adapter.data[position] as PersonPreWarningItem))
        }
        // Replaces the whole list, then marks loading as finished so the footer never asks for
        // another page.
        mAdapter.setNewData(data)
        mAdapter.loadMoreEnd()
    }

    /**
     * mDataList is only the first backing list, because setNewData swaps in each delivered list.
     */
    override fun getAdapter() = PersonWarningCheckedAdapter(mDataList)
    override fun getRecyclerView() = rv_list
    override fun getLayoutManager() = MyLayoutManager(this)
    /*接口*/
    override fun onLoadMoreRequested() {
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because onRefresh changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        // Events with any other name are ignored.
        if (event.name == Constant.Event.REFRESH_PERSON_PRE_WARNING) {
            onRefresh()
        }
    }
}
