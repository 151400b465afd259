/*
 * Shows the details of one warning item passed in the extras under the key "item", plus a list of
 * related room entities loaded by the presenter. onExtraBundleReceived stores the item, initView
 * registers for EventBus and builds the adapter with a header and an empty view, and init asks the
 * presenter for data by the item's userId. The presenter answers through showContentView, which
 * fills the header from the stored item and the list from the result. A refresh event on the bus
 * closes the page.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.KeyPointPersonInfoContract
import com.eldatia.cloudforpolice.mvp.presenter.KeyPointPersonInfoPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonInfoAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.setTextColor

class KeyPointPersonInfoActivity : BaseActivity<ApiService, KeyPointPersonInfoContract.IKeyPointPersonInfoPresenter, List<RelatedRoomEntity>>(), KeyPointPersonInfoContract.IKeyPointPersonInfoView {

    /**
     * Pauses and resumes the Umeng analytics session together with the activity's own lifecycle.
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
     * Lateinit and set only in onExtraBundleReceived, so init, the retry button or showContentView
     * would throw if they read it before the extras arrive.
     */
    private lateinit var mItem: PersonPreWarningItem
    /**
     * The adapter is built around this list, and later loads replace its contents through
     * replaceData.
     */
    private var mDataList = ArrayList<RelatedRoomEntity>()
    private lateinit var mAdapter: PersonInfoAdapter
    private lateinit var mHeaderView: View

    override fun getLayoutResId(): Int {
        return R.layout.activity_key_point_person_info
    }

    /**
     * Returning null gives the base class no pull-to-refresh view, so reloading happens only
     * through the retry button.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView = find(R.id.multi_state_view)

    override fun getPresenter(): KeyPointPersonInfoContract.IKeyPointPersonInfoPresenter {
        return KeyPointPersonInfoPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mItem = bundle.getParcelable("item")
    }

    override fun initView() {
        super.initView()
        // Registering here is paired with unregistering in onDestroy, so the bus does not keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this)

        // Retry switches the state view to loading before asking again for the same userId, so the
        // user sees progress instead of the error view.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mItem.userId.toString())
        }
        find<TextView>(R.id.tv_middle).text = "详情"
        find<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }


        mAdapter = PersonInfoAdapter(mDataList)
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params while the adapter decides where it is shown.
        mAdapter.emptyView = with(layoutInflater) {
            inflate(R.layout.layout_empty, find<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)
        }
        mAdapter.setHeaderAndEmpty(true)

        // The header is built once here and only filled in later by showContentView, after data
        // arrives.
        mHeaderView = layoutInflater.inflate(R.layout.header_view_key_point_person_info, find<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)
        mAdapter.addHeaderView(mHeaderView)
        mAdapter.setHeaderAndEmpty(true)

        find<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        find<RecyclerView>(R.id.rv_list).adapter = mAdapter


    }

    override fun init() {
        // Starts the first load; its result comes back through showContentView.
        mPresenter.initData(mItem.userId.toString())

    }

    override fun showContentView(data: List<RelatedRoomEntity>) {
        // Header fields come from the item passed in, not from the loaded list.
        mHeaderView.find<TextView>(R.id.tv_name).text = mItem.realName
        // The tag is shown only for property values 1 to 39; other values hide it, and unlisted
        // values show blank text.
        mHeaderView.find<TextView>(R.id.tv_tag).visibility = if (mItem.property in 1..39) View.VISIBLE else View.GONE
        mHeaderView.find<TextView>(R.id.tv_tag).text = when (mItem.property) {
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
        mHeaderView.find<TextView>(R.id.tv_phone).text = mItem.mobile
        // Joins a level prefix with the content, so level 2 with content "c" gives the second
        // prefix followed by "c"; unknown levels show the content alone.
        mHeaderView.find<TextView>(R.id.tv_type).text = when (mItem.level) {
            1 -> "一般 : "
            2 -> "较重 : "
            3 -> "严重 : "
            4 -> "非常严重 : "
            else -> ""
        } + mItem.content
        // Unknown levels reuse the same colour as level 1.
        mHeaderView.find<TextView>(R.id.tv_type).setTextColor(when (mItem.level) {
            1 -> Color.parseColor("#44D0B1")
            2 -> Color.parseColor("#FDAE28")
            3 -> Color.parseColor("#E900E2")
            4 -> Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        })
        // Keeps only the text before the first space, so "A B" shows "A"; a value without a space
        // is shown whole.
        mHeaderView.find<TextView>(R.id.tv_date).text = mItem.gmtCreatedStr.split(" ")[0]
        mHeaderView.find<TextView>(R.id.tv_id_num).text = mItem.identitynum
        mHeaderView.find<TextView>(R.id.tv_check).onClick {
            startActivity(PreWarningCheckActivity::class.java, bundleOf("item" to mItem))
        }

        // Replaces the list contents; with an empty list the empty view appears below the header.
        mAdapter.replaceData(data)
    }

    /**
     * 接收到分发到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventEntity) {
        // Only the refresh event closes the page; events with any other name are ignored.
        when (event.name) {
            Constant.Event.REFRESH_PERSON_PRE_WARNING -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
