/*
 * Shows one room's details and the people linked to it. The room id and name come from the
 * launching bundle, and the presenter loads a RoomInfoEntity for that id. showContentView then
 * fills a list header with room and owner fields and fills the list with related persons. initView
 * must run before any showContentView call, because it creates the lateinit header and adapter
 * that call writes to. Tapping a person opens PersonInfoActivity with that entry, and a
 * refresh-pre-warning event on the event bus closes the screen.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomInfoContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomInfoPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.RelatedPersonListAdapter

import kotlinx.android.synthetic.main.activity_room_info.*
import kotlinx.android.synthetic.main.header_view_room_info.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class RoomInfoActivity : BaseActivity<ApiService, RoomInfoContract.IRoomInfoPresenter, RoomInfoEntity>(), RoomInfoContract.IRoomInfoView {

    /**
     * Initial backing list handed to the adapter; later loads go through the adapter's replaceData
     * rather than this field.
     */
    private var mDataList = ArrayList<CommunityUser>()

    /**
     * Stays 0 if the bundle carries no ROOM_ID, since Bundle.getInt returns 0 for a missing key,
     * and that 0 is then sent to the presenter.
     */
    private var mRoomId = 0
    private var mRoomName = ""

    private lateinit var mHeaderView: View
    private lateinit var mAdapter: RelatedPersonListAdapter

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Returning null gives this screen no pull-to-refresh, so a reload happens only through the
     * error view's retry button.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView? {
        return multi_state_view
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_room_info
    }

    override fun getPresenter(): RoomInfoContract.IRoomInfoPresenter {
        return RoomInfoPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mRoomName = bundle.getString(Constant.ROOM_NAME)
        mRoomId = bundle.getInt(Constant.ROOM_ID)
    }

    override fun initView() {
        super.initView()
        // Registered here and unregistered in onDestroy, so the subscriber stays registered only
        // for the activity's lifetime.
        EventBus.getDefault().register(this)

        // The view switches to the loading state before it asks for the data again, so the error
        // view stays hidden while the request runs.
        mBtErrorRetry.setOnClickListener { mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mRoomId) }
        tv_middle.text = "房屋信息"
        rl_left.onClick { onBackPressed() }

        mAdapter = RelatedPersonListAdapter(mDataList)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            startActivity(PersonInfoActivity::class.java, bundleOf(Constant.RELATED_PERSON_ENTITY to (adapter.data as List<CommunityUser>)[position]))
        }

        // Inflated against the list's parent only to resolve layout params, and not attached; the
        // adapter attaches it as the list header.
        mHeaderView = layoutInflater.inflate(R.layout.header_view_room_info, rv_list.parent as ViewGroup, false)
        mAdapter.addHeaderView(mHeaderView)

        val noDataView = layoutInflater.inflate(R.layout.layout_empty, rv_list.parent as ViewGroup, false)
        mAdapter.emptyView = noDataView
        // Keeps the header shown together with the empty view, so the room details still appear
        // when the room has no related people.
        mAdapter.setHeaderAndEmpty(true)

        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter
    }

    override fun init() {
        mPresenter.initData(mRoomId)
    }

    /**
     * Codes outside each listed range give empty text. For example, huxing 6 leaves the room type
     * blank and application 0 leaves the use blank.
     */
    override fun showContentView(data: RoomInfoEntity) {
        mHeaderView.tv_room_name.text = mRoomName
        mHeaderView.tv_room_type.text = when(data.huxing) {
            1 -> "一室"
            2 -> "两室"
            3 -> "三室"
            4 -> "四室及以上"
            5 -> "其他"
            else -> ""
        }
        mHeaderView.tv_room_use.text = when(data.application) {
            1 -> "个人住宅"
            2 -> "集体宿舍"
            3 -> "临时工棚"
            4 -> "办公用品"
            5 -> "商业用房"
            6 -> "教科文体医药房"
            7 -> "民用用房"
            8 -> "工业/交通/仓储"
            9 -> "军事"
            10 -> "其他"
            else -> ""
        }
        mHeaderView.tv_room_status.text = when(data.type) {
            1 -> "自住"
            2 -> "出租"
            3 -> "空置"
            else -> ""
        }
        mHeaderView.tv_user_name.text = data.ownerName
        mHeaderView.tv_id_num.text = data.ownerIdcard
        mHeaderView.tv_phone.text = data.ownerMobile
        mHeaderView.tv_certificate_num.text = data.certificate
        // Swaps the whole list, so repeated loads after a retry replace the entries instead of
        // adding to them.
        mAdapter.replaceData(data.communityUserList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        when(event.name) {
            // Any other event name is ignored.
            Constant.Event.REFRESH_ROOM_PRE_WARNING -> finish()
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
