/*
 * Shows the detail of one room inspection. The warning item arrives in the launch bundle, the
 * presenter loads that room's record by its id, and the result fills a header view above a list of
 * residents. onExtraBundleReceived must set mItem before the retry handler or init reads it.
 * initView builds the adapter and header that showContentView later fills from both the bundle
 * item and the loaded RoomInfoEntity.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.os.Bundle
import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomCheckDetailContract
import com.eldatia.cloudforpolice.mvp.presenter.RoomCheckDetailPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonListAdapter
import kotlinx.android.synthetic.main.activity_room_check_detail.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * RoomInfoEntity, the third type argument, is the data type the base class hands to
 * showContentView.
 */
class RoomCheckDetailActivity: BaseActivity<ApiService ,RoomCheckDetailContract.IRoomCheckDetailPresenter,RoomInfoEntity>(), RoomCheckDetailContract.IRoomCheckDetailView{

    private lateinit var mAdapter :PersonListAdapter
    private lateinit var mHeaderView : View

    /**
     * This is lateinit, so reading it before onExtraBundleReceived has run throws.
     */
    private lateinit var mItem : RoomPreWarningItem

    /**
     * This is the adapter's backing list; showContentView later replaces its contents through the
     * adapter.
     */
    private var mDataList = arrayListOf<CommunityUser>()

    /**
     * With no swipe layout there is no pull-to-refresh, so the error retry button is the only way
     * to reload.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView = findViewById(R.id.multiStateView)

    override fun getLayoutResId(): Int = R.layout.activity_room_check_detail

    override fun getPresenter(): RoomCheckDetailContract.IRoomCheckDetailPresenter = RoomCheckDetailPresenter(this)

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // The key "item" must match the one the launching screen used for the parcelable.
        mItem = bundle.getParcelable("item")
    }

    override fun initView() {
        super.initView()
        // A retry shows the loading state first, then requests the same room again.
        mBtErrorRetry.onClick {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING)
            mPresenter.initData(mItem.roomId)
        }

        tv_middle.text = "详情"
        rl_left.onClick {
            onBackPressed()
        }

        mAdapter = PersonListAdapter(mDataList)
        // The views are inflated against the list's parent without being attached, so that
        // parent's layout params apply.
        mAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty,rv_list.parent as ViewGroup,false))
        mHeaderView = layoutInflater.inflate(R.layout.header_view_room_check_detail,rv_list.parent as ViewGroup,false)
        mAdapter.addHeaderView(mHeaderView)
        // Keeps the header visible while the empty view shows, so the inspection details still
        // appear when the room has no residents.
        mAdapter.setHeaderAndEmpty(true)

        rv_list.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rv_list.adapter = mAdapter

    }

    override fun init() {
        // This runs only once mItem is set, because it reads the room id from it.
        mPresenter.initData(mItem.roomId)
    }

    override fun showContentView(data: RoomInfoEntity) {
        // The address is split on "-", so "A-101" gives community "A" and room "101". Index 0
        // always exists, even when there is no hyphen.
        mHeaderView.findViewById<TextView>(R.id.tv_community).text = mItem.address.split("-")[0]
        mHeaderView.findViewById<TextView>(R.id.tv_check_person).text = mItem.inspector
        try{
            // With no hyphen the split has one element and index 1 throws; the catch then leaves
            // the room blank.
            mHeaderView.findViewById<TextView>(R.id.tv_room).text = mItem.address.split("-")[1]
        }catch (e:Exception){
            mHeaderView.findViewById<TextView>(R.id.tv_room).text = ""
        }
        // Only the text before the first space is kept, which drops a time part; a string with no
        // space stays whole.
        mHeaderView.findViewById<TextView>(R.id.tv_date).text = mItem.gmtCreatedStr.split(" ")[0]
        mHeaderView.findViewById<TextView>(R.id.tv_check_date).text = mItem.gmtModifiedStr.split(" ")[0]
        mHeaderView.findViewById<TextView>(R.id.tv_detail).text = mItem.processContent
        // The counter shows the detail's length out of 200; 45 characters give "45/200".
        mHeaderView.findViewById<TextView>(R.id.tv_text_count).text =  "${mItem.processContent.length}/200"
        // Property codes 1–3 map to labels; any other code shows two spaces.
        mHeaderView.findViewById<TextView>(R.id.tv_tag).text = when(mItem.property){
            1->"自住"
            2->"出租"
            3->"空置"
            else ->
                "  "
        }

        // The level (1–4) drives the label, the prefix on tv_type, the text colour and the icon.
        // For example, level 3 gives "严重 : " plus the content, #E900E2, and icon_h2.
        mHeaderView.findViewById<TextView>(R.id.tv_room_color_type).text = when(mItem.level){
            1->"一般"
            2->"较重"
            3->"严重"
            4->"非常严重"
            else ->
                ""
        }
        mHeaderView.findViewById<TextView>(R.id.tv_type).text =  when(mItem.level){
            1->"一般 : "
            2->"较重 : "
            3->"严重 : "
            4->"非常严重 : "
            else ->
                ""
        }+mItem.content

        // Result 2 shows the abnormal icon; 1 and any other value show the normal one.
        mHeaderView.findViewById<ImageView>(R.id.iv_check_tag).setImageDrawable( resources.getDrawable( when(mItem.processResult){
            1-> R.mipmap.icon_normal_3x
            2-> R.mipmap.icon_unnormal_3x
            else->
                R.mipmap.icon_normal_3x
        } ) )

        // An unknown level gets level 1's colour.
        mHeaderView.findViewById<TextView>(R.id.tv_type).setTextColor(when(mItem.level){
            1-> Color.parseColor("#44D0B1")
            2-> Color.parseColor("#FDAE28")
            3-> Color.parseColor("#E900E2")
            4-> Color.parseColor("#F71D1D")
            else ->
                Color.parseColor("#44D0B1")
        })

        // The icon order runs opposite to the level (1 → h4, 4 → h1), and an unknown level gets
        // level 4's icon.
        mHeaderView.findViewById<ImageView>(R.id.iv_room_color_type).setImageDrawable( when(mItem.level){
            1-> resources.getDrawable(R.mipmap.icon_h4_3x)
            2-> resources.getDrawable(R.mipmap.icon_h3_3x)
            3-> resources.getDrawable(R.mipmap.icon_h2_3x)
            4-> resources.getDrawable(R.mipmap.icon_h1_3x)
            else ->
                resources.getDrawable(R.mipmap.icon_h1_3x)
        } )

        // These fields come from the loaded entity, not the bundle item; unknown codes leave the
        // text blank.
        mHeaderView.findViewById<TextView>(R.id.tv_room_type).text = when(data.huxing){
            1->"一室"
            2->"两室"
            3->"三室"
            4->"四室及以上"
            5->"其他"
            else ->
                ""
        }

        mHeaderView.findViewById<TextView>(R.id.tv_room_use).text = when(data.application){
            1->"个人住宅"
            2->"集体宿舍"
            3->"临时工棚"
            4->"办公用品"
            5->"商业用房"
            6->"教科文体医药房"
            7->"民用用房"
            8->"工业/交通/仓储"
            9->"军事"
            10->"其他"
            else ->
                ""
        }

        // This uses the same codes as property above, but an unknown value is blank here rather
        // than two spaces.
        mHeaderView.findViewById<TextView>(R.id.tv_room_status).text = when(data.type){
            1->"自住"
            2->"出租"
            3->"空置"
            else ->
                ""
        }

        mHeaderView.findViewById<TextView>(R.id.tv_user_name).text = data.ownerName
        mHeaderView.findViewById<TextView>(R.id.tv_id_num).text = data.ownerIdcard
        mHeaderView.findViewById<TextView>(R.id.tv_phone).text = data.ownerMobile
        mHeaderView.findViewById<TextView>(R.id.tv_certificate_num).text = data.certificate

        // The residents fill the list below the header; an empty list brings up the empty view.
        mAdapter.replaceData(data.communityUserList)
    }


    override fun onResume() {
        super.onResume()
        // Umeng's onResume and onPause calls work as a pair, so neither should be removed alone.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


}
