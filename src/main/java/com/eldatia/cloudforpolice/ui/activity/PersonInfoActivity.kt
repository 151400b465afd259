/*
 * Shows one community person's details above a list of the rooms linked to them. The person comes
 * in through the launch bundle in onExtraBundleReceived, and init asks the presenter for related
 * rooms by that person's userId. The presenter answers through showContentView, which fills the
 * header from the stored person and passes the rooms to the adapter. showContentView reads
 * mHeaderView, which is lateinit and is set in initView, so initView must have run before data
 * arrives. Tapping a room opens RoomInfoActivity, and the error-retry button repeats the same
 * request.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.bumptech.glide.Glide
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonInfoContract
import com.eldatia.cloudforpolice.mvp.presenter.PersonInfoPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonInfoAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick

class PersonInfoActivity : BaseActivity<ApiService, PersonInfoContract.IPersonInfoPresenter, List<RelatedRoomEntity>>(), PersonInfoContract.IPersonInfoView {

    /**
     * Stays null if the bundle carries no RELATED_PERSON_ENTITY, and then neither init nor retry
     * sends any request.
     */
    private var mPersonEntity: CommunityUser? = null
    private var mDataList: ArrayList<RelatedRoomEntity> = ArrayList()
    private lateinit var mAdapter: PersonInfoAdapter
    private lateinit var mHeaderView: View

    /**
     * Keeps the analytics session in step with the activity lifecycle, paired with the onResume
     * call below.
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
     * This screen supplies no swipe-refresh layout.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return find(R.id.mMultiStateView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_person_info
    }

    override fun getPresenter(): PersonInfoContract.IPersonInfoPresenter {
        return PersonInfoPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mPersonEntity = bundle.getParcelable(Constant.RELATED_PERSON_ENTITY)

    }

    override fun initView() {
        super.initView()
        // Retry switches to the loading state before repeating the request. With no person, the
        // view stays in the loading state.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            if (mPersonEntity != null) {
                mPresenter.initData(mPersonEntity!!.userId)
            }
        }

        // The title text means "person details".
        find<TextView>(R.id.tv_middle).text = "人员详情"
        
        find<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }

        mAdapter = PersonInfoAdapter(mDataList)

        mAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(RoomInfoActivity::class.java, bundleOf(Constant.ROOM_NAME to (adapter.data[position] as RelatedRoomEntity).roomAddress, Constant.ROOM_ID to (adapter.data[position] as RelatedRoomEntity).roomId))
        }

        // The RecyclerView's parent is passed only so the inflated layout parameters resolve.
        // attachToRoot is false, so the header is not added to that parent.
        mHeaderView = layoutInflater.inflate(R.layout.header_view_person_info, find<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)
        mAdapter.addHeaderView(mHeaderView)
        // Keeps the header showing while the empty view is displayed, so the person's details stay
        // visible when no rooms are linked.
        mAdapter.setHeaderAndEmpty(true)
        mAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, find<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)

        find<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        find<RecyclerView>(R.id.rv_list).adapter = mAdapter
    }

    override fun init() {
        if (mPersonEntity != null) {
            mPresenter.initData(mPersonEntity!!.userId)
        }
    }

    override fun showContentView(data: List<RelatedRoomEntity>) {
        val ivAvatar: ImageView = mHeaderView.find(R.id.iv_avatar)
        val tvName: TextView = mHeaderView.find(R.id.tv_name)
        val tvSex: TextView = mHeaderView.find(R.id.tv_sex)
        val tvRace: TextView = mHeaderView.find(R.id.tv_race)
        val tvBirth: TextView = mHeaderView.find(R.id.tv_birth)
        val tvPhone: TextView = mHeaderView.find(R.id.tv_phone)
        val tvId: TextView = mHeaderView.find(R.id.tv_id)

        if (mPersonEntity != null) {
            Glide.with(this)
                    .load(mPersonEntity!!.faceImage)
                    .dontAnimate()
                    .placeholder(R.mipmap.no_nopeople_3x)
                    .into(ivAvatar)
            tvName.text = mPersonEntity!!.realName
            // Sex code 1 shows "女" (female), 2 shows "男" (male), and any other value leaves the
            // field blank.
            tvSex.text = when (mPersonEntity!!.sex) {
                1 -> {
                    "女"
                }
                2 -> {
                    "男"
                }
                else -> ""
            }

            tvRace.text = mPersonEntity!!.nationality
            tvBirth.text = mPersonEntity!!.birthdate
            tvPhone.text = mPersonEntity!!.mobile
            tvId.text = mPersonEntity!!.identitynum
        }

        // Labels are "/"-separated; empty entries are dropped
        val filterTagList = mPersonEntity!!.labels.split("/").filterNot { it.isEmpty() }

        // Each label becomes its own item_flow_tag TextView. For example, "A//B/" splits into A,
        // "", B, "", and the filter leaves the two tags A and B.
        val flowLayout: TagFlowLayout = mHeaderView.find(R.id.mFlowLayout)
        flowLayout.adapter = object : TagAdapter<String>(filterTagList) {
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                val tv = layoutInflater.inflate(R.layout.item_flow_tag, flowLayout, false) as TextView
                tv.text = tag
                return tv
            }
        }


        // Replaces the adapter's rows with the new room list. The header and empty view set in
        // initView stay attached.
        mAdapter.replaceData(data)
    }
}
