/*
 * Shows the details of one warning-check record, passed in through the launch extras, above a list
 * of related rooms. onExtraBundleReceived stores the record, and initView builds the list with a
 * header and an empty view. init asks the presenter to load data. showContentView then fills the
 * header from the stored record and puts the received data into the list. onPause and onResume
 * report the screen's session to the analytics library.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.CheckDetailContract.ICheckDetailPresenter
import com.eldatia.cloudforpolice.mvp.contract.CheckDetailContract.ICheckDetailView
import com.eldatia.cloudforpolice.mvp.presenter.CheckDetailPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonInfoAdapter

import kotlinx.android.synthetic.main.activity_check_detail.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class CheckDetailActivity : BaseActivity<ApiService, ICheckDetailPresenter, Any>(), ICheckDetailView {
    /**
     * The analytics pause call is paired with the resume call in onResume, so each visible session
     * opens and closes once.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this);

    }

    /**
     * Returning null means this screen offers no pull-to-refresh.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null

    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.multi_state_view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_check_detail
    }

    override fun getPresenter(): ICheckDetailPresenter {
        return CheckDetailPresenter(this)
    }

    /**
     * Set only from the launch extras. It must be assigned before showContentView reads it, or
     * that lateinit access throws.
     */
    private lateinit var mItem: PersonPreWarningItem
    private var mDataList: ArrayList<RelatedRoomEntity> = arrayListOf()
    private lateinit var mAdapter: PersonInfoAdapter
    private lateinit var mHeaderView: View

    /**
     * Reads the record under the key "item". If the extras lack it, getParcelable gives null and
     * the assignment to the non-null field fails.
     */
    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mItem = bundle.getParcelable("item")
    }

    /**
     * The header and empty view are inflated against the list's parent so that their layout params
     * resolve, but they are not attached there. The adapter owns them.
     */
    override fun initView() {
        super.initView()
        tv_middle.text = "详情"
        rl_left.onClick { onBackPressed() }
        mAdapter = PersonInfoAdapter(mDataList)
        mAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, rv_list.parent as ViewGroup, false)
        mHeaderView = layoutInflater.inflate(R.layout.header_view_check_detail, rv_list.parent as ViewGroup, false)
        mAdapter.addHeaderView(mHeaderView)
        // Keeps the header visible when the room list is empty, so the record details still show
        // next to the empty view.
        mAdapter.setHeaderAndEmpty(true)
        rv_list.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter
    }

    /**
     * Loading is delegated to the presenter. The list content is set later, when showContentView
     * is called with the data.
     */
    override fun init() {
        mPresenter.initData()
    }

    /**
     * Fills every header field from mItem, then swaps the list contents. The data is cast to a
     * list of RelatedRoomEntity, so callers must pass one.
     */
    override fun showContentView(data: Any) {
        mHeaderView.findViewById<TextView>(R.id.tv_name).text = mItem.realName
        // The tag shows for property values 1 to 39. Value 4 is in that range but has no case
        // below, so it shows as two spaces.
        mHeaderView.findViewById<TextView>(R.id.tv_tag).visibility = if (1 <= this.mItem.property && 39 >= this.mItem.property) View.VISIBLE else View.GONE
        mHeaderView.findViewById<TextView>(R.id.tv_tag).text = when (mItem.property) {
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
            else ->"  "
        }

        mHeaderView.findViewById<TextView>(R.id.tv_phone).text = mItem.mobile
        // Keeps only the text before the first space. For example, "a b" becomes "a". A string
        // with no space is kept whole.
        mHeaderView.findViewById<TextView>(R.id.tv_date).text = mItem.gmtCreatedStr.split(" ")[0]
        mHeaderView.findViewById<TextView>(R.id.tv_id_num).text = mItem.identitynum
        (mHeaderView.findViewById<ImageView>(R.id.iv_check_tag)).setImageDrawable(
                when (mItem.processResult) {
                    1 -> resources.getDrawable(R.mipmap.icon_normal_3x)
                    2 -> resources.getDrawable(R.mipmap.icon_unnormal_3x)
                    else -> resources.getDrawable(R.mipmap.icon_normal_3x)
                }
        )
        (mHeaderView.findViewById<TextView>(R.id.tv_type)).text = when (mItem.level) {
            1 -> "一般 : "
            2 -> "较重 : "
            3 -> "严重 : "
            4 -> "非常严重 : "
            else -> ""
        } + mItem.content
        (mHeaderView.findViewById<TextView>(R.id.tv_type)).setTextColor(when (mItem.level) {
            1 -> Color.parseColor("#44D0B1")
            2 -> Color.parseColor("#FDAE28")
            3 -> Color.parseColor("#E900E2")
            4 -> Color.parseColor("#F71D1D")
            else -> Color.parseColor("#44D0B1")
        })

        // A null inspector shows as an empty field.
        mHeaderView.findViewById<TextView>(R.id.tv_check_person).text = mItem.inspector?: ""

        mHeaderView.findViewById<TextView>(R.id.tv_check_date).text = mItem.gmtModifiedStr.split(" ")[0]
        mHeaderView.findViewById<TextView>(R.id.tv_date).text = mItem.gmtCreatedStr.split(" ")[0]
        (mHeaderView.findViewById<TextView>(R.id.tv_detail)).text = mItem.processContent
        (mHeaderView.findViewById<TextView>(R.id.tv_text_count)).text = "" + mItem.processContent.length + "/200"



        // replaceData swaps the whole list, so each call shows only the latest data.
        mAdapter.replaceData(data as List<RelatedRoomEntity>)
    }
}
