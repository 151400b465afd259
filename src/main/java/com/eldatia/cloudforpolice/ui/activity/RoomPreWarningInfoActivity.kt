/*
 * Shows a room linked to one pre-warning item. The item comes from the launch bundle, and its
 * roomId is used to load a RoomInfoEntity through the presenter. A header view combines fields
 * from the item with fields from the loaded entity, and a list below it shows the entity's
 * residents. mItem must be set in onExtraBundleReceived before init or the retry button use it.
 * While the screen is alive it listens on EventBus so a refresh event can close it, and it reports
 * pause and resume to MobclickAgent.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningInfoContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomPreWarningInfoPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonListAdapter

import kotlinx.android.synthetic.main.activity_room_pre_warning_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class RoomPreWarningInfoActivity : BaseActivity<ApiService,
        RoomPreWarningInfoContract.IRoomPreWarningInfoPresenter,
        RoomInfoEntity>(),
        RoomPreWarningInfoContract.IRoomPreWarningInfoView {


    /**
     * Backing list given to the adapter at construction. Later updates go through
     * mAdapter.replaceData, not through this field.
     */
    private var mDataList = ArrayList<CommunityUser>()

    private lateinit var mAdapter: PersonListAdapter

    /**
     * Header inflated once in initView. showContentView fills its views on each successful load.
     */
    private lateinit var mHeaderView: View

    /**
     * The item is set from the bundle and used by init, retry and the header. Reading it before
     * onExtraBundleReceived throws, because it is lateinit.
     */
    private lateinit var mItem: RoomPreWarningItem

    /**
     * With no swipe layout supplied, this class reloads only through the error retry button.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.multiStateView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_room_pre_warning_info
    }

    override fun getPresenter(): RoomPreWarningInfoContract.IRoomPreWarningInfoPresenter {
        return RoomPreWarningInfoPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The bundle key "item" is also the key used when this item is passed on to
        // RoomPreWarningCheckActivity.
        mItem = bundle.getParcelable<RoomPreWarningItem>("item")
    }

    override fun initView() {
        super.initView()

        // Retry shows the loading state and asks for the same roomId that init uses.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mItem.roomId)
        }

        // Registered here and unregistered in onDestroy. Keep the two paired, or the bus keeps a
        // reference to a destroyed activity.
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.tv_middle).text = "房屋信息"

        findViewById<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }

        mAdapter = PersonListAdapter(mDataList)
        val inflater = layoutInflater
        // The parent is passed with attachToRoot false, so layout params resolve without adding
        // the view to that parent.
        mAdapter.emptyView = inflater.inflate(R.layout.layout_empty, rv_list.parent as ViewGroup, false)
        mHeaderView = inflater.inflate(R.layout.header_view_room_pre_warning_info, rv_list.parent as ViewGroup, false)
        mAdapter.addHeaderView(mHeaderView)

        // Keeps the header visible next to the empty view when no residents come back.
        mAdapter.setHeaderAndEmpty(true)

        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter
    }

    override fun init() {
        // Depends on mItem already holding the bundle's item.
        mPresenter.initData(mItem.roomId)
    }

    override fun showContentView(data: RoomInfoEntity) {
        // "A-101" shows "A" here and "101" in tv_room below; with no "-" tv_room stays empty.
        mHeaderView.findViewById<TextView>(R.id.tv_community).text = mItem.address.split("-")[0]
        // Property codes 1 to 3 get a label. Any other value shows two spaces.
        mHeaderView.findViewById<TextView>(R.id.tv_tag).text = when (mItem.property) {
            1 -> "自住"
            2 -> "出租"
            3 -> "空置"
            else -> "  "
        }

        mHeaderView.findViewById<TextView>(R.id.tv_check).onClick {
            startActivity(RoomPreWarningCheckActivity::class.java, bundleOf("item" to mItem))
        }

        mHeaderView.findViewById<TextView>(R.id.tv_room).text = mItem.address.split("-").getOrElse(1) { "" }
        // Keeps the text before the first space, dropping any time part. Text with no space is
        // shown whole.
        mHeaderView.findViewById<TextView>(R.id.tv_date).text = mItem.gmtCreatedStr.split(" ")[0]
        mHeaderView.findViewById<TextView>(R.id.tv_type).text = when (mItem.property) {
            1 -> "自住"
            2 -> "出租"
            3 -> "空置"
            else -> "  "
        }

        // Level codes 1 to 4 get a severity label. Other values leave it empty.
        mHeaderView.findViewById<TextView>(R.id.tv_room_color_type).text = when (mItem.level) {
            1 -> "一般"
            2 -> "较重"
            3 -> "严重"
            4 -> "非常严重"
            else -> ""
        }

        val prefix = when (mItem.level) {
            1 -> "一般 : "
            2 -> "较重 : "
            3 -> "严重 : "
            4 -> "非常严重 : "
            else -> ""
        }
        // The final text of tv_type is the level prefix followed by the item content. For level 3
        // that is "严重 : " plus the content; an unknown level shows only the content.
        mHeaderView.findViewById<TextView>(R.id.tv_type).text = "$prefix${mItem.content}"

        // The level selects the text color of tv_type. Unknown levels reuse the level-1 color.
        val color = when (mItem.level) {
            1 -> Color.parseColor("#44D0B1")
            2 -> Color.parseColor("#FDAE28")
            3 -> Color.parseColor("#E900E2")
            4 -> Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        }
        mHeaderView.findViewById<TextView>(R.id.tv_type).setTextColor(color)

        // Icon numbering runs opposite to the level: level 1 uses h4 and level 4 uses h1. Unknown
        // levels get the level-4 icon.
        mHeaderView.findViewById<ImageView>(R.id.iv_room_color_type).setImageDrawable(
                when (mItem.level) {
                    1 -> resources.getDrawable(R.mipmap.icon_h4_3x)
                    2 -> resources.getDrawable(R.mipmap.icon_h3_3x)
                    3 -> resources.getDrawable(R.mipmap.icon_h2_3x)
                    4 -> resources.getDrawable(R.mipmap.icon_h1_3x)
                    else -> resources.getDrawable(R.mipmap.icon_h1_3x)
                }
        )

        // Layout codes 1 to 5 on the loaded entity get labels. Other codes leave the field empty.
        mHeaderView.findViewById<TextView>(R.id.tv_room_type).text = when (data.huxing) {
            1 -> "一室"
            2 -> "两室"
            3 -> "三室"
            4 -> "四室及以上"
            5 -> "其他"
            else -> ""
        }

        // Usage codes 1 to 10 get labels. Other codes leave the field empty.
        mHeaderView.findViewById<TextView>(R.id.tv_room_use).text = when (data.application) {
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

        mHeaderView.findViewById<TextView>(R.id.tv_room_status).text = when (data.type) {
            1 -> "自住"
            2 -> "出租"
            3 -> "空置"
            else -> ""
        }

        mHeaderView.findViewById<TextView>(R.id.tv_name).text = data.ownerName
        mHeaderView.findViewById<TextView>(R.id.tv_id_num).text = data.ownerIdcard
        mHeaderView.findViewById<TextView>(R.id.tv_phone).text = data.ownerMobile
        mHeaderView.findViewById<TextView>(R.id.tv_certificate_num).text = data.certificate

        // Swaps the list contents for the loaded residents. The header stays as added in initView.
        mAdapter.replaceData(data.communityUserList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        // Only REFRESH_ROOM_PRE_WARNING is handled, and it closes this screen. Other event names
        // are ignored.
        when (event.name) {
            Constant.Event.REFRESH_ROOM_PRE_WARNING -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Each onPause report is paired with the onResume report below so analytics can count page
        // sessions.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
}
