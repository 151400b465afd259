/*
 * Collects search filters for people and rooms: community, person type with a second-level
 * subtype, residence type, name, phone, ID number, age and a date range. It then opens
 * PersonListActivity with these filters packed into one SearchEntity query map. Each popup or date
 * dialog writes its own m-prefixed fields and updates its label. search() reads all of those
 * fields at once when the search text is tapped. The person-type click goes to the presenter.
 * showPersonTypePopup, changeSecondRecyclerView and onGetSecondTypeError are the view overrides
 * that display type lists and second-level load failures.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.blackflagbin.common.util.DateUtil
import com.blankj.utilcode.util.RegexUtils
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.encapsulate.SearchEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomManageContract.IPersonRoomManagePresenter
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomManageContract.IPersonRoomManageView
import com.eldatia.cloudforpolice.mvp.presenter.PersonRoomManagePresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupAdapter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupUserTypeAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class PersonRoomManageActivity : BaseActivity<ApiService, IPersonRoomManagePresenter, Any>(), IPersonRoomManageView {
    /**
     * This screen supplies no pull-to-refresh layout, so it returns null.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with MobclickAgent.onResume below so the analytics library can time each visit to
        // this page; the two calls must stay balanced.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Returns null because this screen has no page-level state container; the only MultiStateView
     * used lives inside the person-type popup.
     */
    override fun getMultiStateView(): MultiStateView? {
        return null
    }

    override fun getLayoutResId(): Int = R.layout.activity_person_room_manage

    /**
     * The presenter gets this activity as its view, so the IPersonRoomManageView overrides below
     * are how it reaches the screen.
     */
    override fun getPresenter(): IPersonRoomManagePresenter = PersonRoomManagePresenter(this)

    /**
     * Index into ACacheUtil.getCommunityList() of the chosen community; the community popup
     * highlights it when it opens.
     */
    private var mCurrentPosition = ACacheUtil.getCurrentCommunityPosition()
    /**
     * Community whose id goes into every search. It starts as the cached current community and is
     * changed only by the popup here; nothing is written back to the cache.
     */
    private var mCurrentCommunityEntity: CommunityEntity? = ACacheUtil.getCurrentCommunity()
    private var mName = ""
    private var mPhone = ""
    private var mIdNum = ""
    private var mAge = ""
    /**
     * Chosen rows in the first-level, second-level and residence-type lists; each popup
     * re-highlights its stored row when it opens.
     */
    private var mCurrentUserTypePosition = 0
    private var mCurrentSecondUserTypePosition = 0
    private var mCurrentLiveTypePosition = 0
    /**
     * Key "全部" (all) with value -1 means no filter; search() omits any parameter whose entity
     * still has value -1.
     */
    private var mUserTypeEntity: PopupEntity = PopupEntity("全部", -1, false)
    private var mSecondUserTypeEntity: PopupEntity = PopupEntity("全部", -1, false)
    private var mLiveTypeEntity: PopupEntity = PopupEntity("全部", -1, false)
    /**
     * These placeholder texts double as "no date chosen" markers. search() and both date dialogs
     * compare against these exact strings, so changing a literal means changing every comparison.
     */
    private var mStartDate = "开始日期"
    private var mEndDate = "结束日期"

    override fun initView() {
        super.initView()
        // Re-read from the cache here, repeating the field initializer.
        mCurrentPosition = ACacheUtil.getCurrentCommunityPosition()
        findViewById<TextView>(R.id.tv_middle).text = "以人管房"
        // With no cached community, the label is set to null text.
        findViewById<TextView>(R.id.tv_community).text = ACacheUtil.getCurrentCommunity()?.communityName
        findViewById<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.rl_community).onClick {
            showCommunityPopup()
        }
        findViewById<RelativeLayout>(R.id.rl_person_type).onClick {
            // The presenter receives the current first-level index along with the request for
            // person types.
            mPresenter.getPersonType(mCurrentUserTypePosition)
        }
        findViewById<RelativeLayout>(R.id.rl_room_type).onClick {
            showRoomTypePopup()
        }
        findViewById<RelativeLayout>(R.id.rl_start_date).onClick {
            showStartDateDialog()
        }
        findViewById<RelativeLayout>(R.id.rl_end_date).onClick {
            showEndDateDialog()
        }
        findViewById<TextView>(R.id.tv_search).onClick {
            search()
        }
    }

    /**
     * 搜索
     */
    private fun search() {
        // A new map is built for each search, so only filters set right now are sent; communityId
        // is always present.
        val queryMap = HashMap<String, String>()
        // Text fields are read only at search time, so these fields hold the values from the last
        // search.
        mName = findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        mPhone = findViewById<AppCompatEditText>(R.id.et_phone).text.toString().trim()
        mIdNum = findViewById<AppCompatEditText>(R.id.et_id_num).text.toString().trim()
        mAge = findViewById<AppCompatEditText>(R.id.et_age).text.toString().trim()
        // With no community set, the template writes the text "null" as the id.
        queryMap["communityId"] = "${mCurrentCommunityEntity?.communityId}"
        if (mName.isNotEmpty())
            queryMap["name"] = mName
        if (mPhone.isNotEmpty()) {
            // A non-empty phone that fails the mobile pattern stops the whole search with a toast
            // before anything is sent; an empty phone skips the check.
            if (!RegexUtils.isMobileExact(mPhone)) {
                toast("请输入正确的手机号")
                return
            }
            queryMap["mobile"] = mPhone
        }
        if (mIdNum.isNotEmpty())
            queryMap["identitynum"] = mIdNum
        if (mAge.isNotEmpty()) {
            // Ages 0 to 149 inclusive are accepted; text that is no Int counts as -1. Parsing
            // normalises the text, so "007" is sent as "7".
            val age = mAge.toIntOrNull() ?: -1
            if (0 > age || 149 < age) {
                toast("请输入正确年龄")
                return
            }
            queryMap["age"] = age.toString()
        }
        // labelId can be written twice: a chosen subtype overwrites the first-level value, so the
        // subtype wins. The first-level value is sent only when the subtype is still all.
        if (mUserTypeEntity.value != -1)
            queryMap["labelId"] = mUserTypeEntity.value.toString()
        if (mSecondUserTypeEntity.value != -1)
            queryMap["labelId"] = mSecondUserTypeEntity.value.toString()
        // Residence type is 1 or 2 from the room-type popup; "全部" (-1) sends nothing.
        if (mLiveTypeEntity.value != -1)
            queryMap["type"] = mLiveTypeEntity.value.toString()
        if (mStartDate != "开始日期") {
            // Midnight is appended so the range covers the whole chosen start day; the parsed
            // result's time value is sent as text.
            val date = DateUtil.StringToDate("$mStartDate 00:00:00", "yyyy-MM-dd HH:mm:ss")
            queryMap["st"] = date.time.toString()
        }
        if (mEndDate != "结束日期") {
            // 23:59:59 extends the range to the end of the chosen end day.
            val date = DateUtil.StringToDate("$mEndDate 23:59:59", "yyyy-MM-dd HH:mm:ss")
            queryMap["et"] = date.time.toString()
        }
        // All filters travel to PersonListActivity inside one SearchEntity under
        // Constant.SEARCH_ENTITY.
        startActivity(PersonListActivity::class.java, bundleOf(Constant.SEARCH_ENTITY to SearchEntity(queryMap)))
    }

    override fun init() {
        // Start-up loading is handed to the presenter.
        mPresenter.initData()
    }

    /**
     * Left empty because this screen shows no loaded content; a search opens PersonListActivity
     * instead.
     */
    override fun showContentView(data: Any?) {
    }

    /**
     * 小区选择器弹框
     */
    private fun showCommunityPopup() {
        // A new view and PopupWidget are built on every open, so only the m-prefixed fields carry
        // choices between openings.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(this, rootView, CommunityPopupCallBack(rootView))
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Rows come from the cached community list, the same list that mCurrentPosition indexes.
        val adapter = ChooseCommunityAdapter(ACacheUtil.getCommunityList())
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentPosition = position
            // Stores both the row index and the entity, marks the row and closes the popup; the
            // new community is used from the next search on.
            mCurrentCommunityEntity = adapter.data[position] as CommunityEntity
            findViewById<TextView>(R.id.tv_community).text = mCurrentCommunityEntity?.communityName
            (adapter as ChooseCommunityAdapter).onChoose(position)
            popupWidget.dismiss()
        }
        rvList.adapter = adapter
        // Highlights the previously chosen community before the popup appears.
        adapter.onChoose(mCurrentPosition)
        // Shown at the bottom centre of root_view with no offset.
        popupWidget.showAtLocation(this.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

    }

    /**
     * 人口类型
     */
    override fun showPersonTypePopup(firstList: List<PopupEntity>, secondList: List<PopupEntity>) {
        // One popup holds two lists: firstList is the top level, and the second list is refilled
        // whenever a different first-level entry is picked.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_type, null)
        val popupWidget = PopupWidget(this, rootView, PersonTypePopupCallBack(rootView))
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        val rvSecondList = rootView.findViewById<RecyclerView>(R.id.rv_second_list)
        val multiState = rootView.findViewById<MultiStateView>(R.id.multi_state_view)
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvSecondList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = PopupUserTypeAdapter(firstList)
        val secondAdapter = PopupUserTypeAdapter(secondList)
        adapter.setOnItemClickListener { adapter, _, position ->
            if (mCurrentUserTypePosition != position) {
                // The loading state stays until changeSecondRecyclerView or onGetSecondTypeError
                // replaces it.
                multiState.viewState = MultiStateView.VIEW_STATE_LOADING
                // The subtype resets to all before the fetch, so a subtype of the old parent never
                // reaches labelId.
                mSecondUserTypeEntity = PopupEntity("全部", -1, false)
                mCurrentSecondUserTypePosition = 0
                mPresenter.getSecondType(firstList[position].value, multiState, secondAdapter)
            }
            mCurrentUserTypePosition = position
            mUserTypeEntity = adapter.data[position] as PopupEntity
            // "全部" is shown as empty text. Example: first "A" with subtype all gives "A"; with
            // subtype "B" it gives "A-B".
            val firstTypeLabel = if (mUserTypeEntity.key == "全部") "" else mUserTypeEntity.key
            val secondTypeLabel = if (mSecondUserTypeEntity.key == "全部") "" else mSecondUserTypeEntity.key
            // The hyphen appears only when firstList is non-empty and a subtype other than all is
            // chosen.
            findViewById<TextView>(R.id.tv_person_type).text = "$firstTypeLabel${if (firstList.isEmpty() || secondTypeLabel == "") "" else "-"}$secondTypeLabel"
            (adapter as PopupUserTypeAdapter).onChoose(position)
        }
        secondAdapter.setOnItemClickListener { adapter, _, position ->
            mCurrentSecondUserTypePosition = position
            mSecondUserTypeEntity = adapter.data[position] as PopupEntity
            val firstTypeLabel = if (mUserTypeEntity.key == "全部") "" else mUserTypeEntity.key
            val secondTypeLabel = if (mSecondUserTypeEntity.key == "全部") "" else mSecondUserTypeEntity.key
            findViewById<TextView>(R.id.tv_person_type).text = "$firstTypeLabel${if (firstList.isEmpty() || secondTypeLabel == "") "" else "-"}$secondTypeLabel"
            (adapter as PopupUserTypeAdapter).onChoose(position)
            // Only a subtype click closes the popup; a first-level click keeps it open so a
            // subtype can be picked.
            popupWidget.dismiss()
        }
        rvList.adapter = adapter
        rvSecondList.adapter = secondAdapter
        // Restores both highlights from the stored indexes before showing.
        adapter.onChoose(mCurrentUserTypePosition)
        secondAdapter.onChoose(mCurrentSecondUserTypePosition)
        popupWidget.showAtLocation(this.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * 刷新二级分类列表
     */
    override fun changeSecondRecyclerView(multiStateView: MultiStateView, secondAdapter: PopupUserTypeAdapter, list: List<PopupEntity>) {
        // The content state replaces loading, the new list is shown and its first row is
        // highlighted, matching the earlier reset of mCurrentSecondUserTypePosition to 0.
        multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
        secondAdapter.replaceData(list)
        secondAdapter.onChoose(0)
    }

    /**
     * 获取二级分类列表失败
     */
    override fun onGetSecondTypeError(firstId: Int, multiStateView: MultiStateView, secondAdapter: PopupUserTypeAdapter) {
        // The error state shows a retry button that repeats the fetch for the same first-level id
        // and adapter.
        multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
        val btRetry = multiStateView.findViewById<Button>(R.id.bt_retry)
        // Each error sets a new click listener, which replaces the earlier one on that button.
        btRetry.onClick {
            mPresenter.getSecondType(firstId, multiStateView, secondAdapter)
        }
    }

    /**
     * 房屋类型
     */
    private fun showRoomTypePopup() {
        // Reuses the single-list community popup layout.
        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)
        val popupWidget = PopupWidget(this, rootView, RoomTypePopupCallBack(rootView))
        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Fixed options: the value is what search() sends as "type", and -1 means no filter.
        val adapter = PopupAdapter(arrayListOf(
                PopupEntity("全部", -1, false),
                PopupEntity("常住", 1, false),
                PopupEntity("暂住", 2, false)
        ))
        adapter.setOnItemClickListener { adapter, _, position ->
            mCurrentLiveTypePosition = position
            mLiveTypeEntity = adapter.data[position] as PopupEntity
            // The label shows the key as is, including "全部".
            findViewById<TextView>(R.id.tv_room_type).text = mLiveTypeEntity.key
            (adapter as PopupAdapter).onChoose(position)
            popupWidget.dismiss()
        }
        rvList.adapter = adapter
        adapter.onChoose(mCurrentLiveTypePosition)
        popupWidget.showAtLocation(this.findViewById<CoordinatorLayout>(R.id.root_view), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    /**
     * 开始日期
     */
    private fun showStartDateDialog() {
        // The picker opens on today's date.
        val now = java.util.Calendar.getInstance()
        val dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    var month = "" + (monthOfYear + 1)
                    var day = "" + dayOfMonth
                    if (monthOfYear + 1 < 10) {
                        month = "0" + (monthOfYear + 1)
                    }
                    if (dayOfMonth < 10) {
                        day = "0$dayOfMonth"
                    }
                    val date = "$year-$month-$day"
                    when {
                        // A negative compareDate result against the current datetime is rejected
                        // with the message that the start may not be after today.
                        DateUtil.compareDate("$date 00:00:00", DateUtil.currentDatetime()) < 0 -> {
                            toast("开始日期不能大于今天")
                        }
                        // If an end date is already chosen, the start is also checked against it;
                        // otherwise it is accepted as is.
                        mEndDate != "结束日期" -> when {
                            DateUtil.compareDate("$date 00:00:00", "$mEndDate 00:00:00") < 0 -> toast("开始日期不能大于结束日期")
                            else -> {
                                // The value is stored and shown only after the checks pass; a
                                // rejected pick keeps the previous start date.
                                mStartDate = date
                                findViewById<TextView>(R.id.tv_start_date).text = mStartDate
                            }
                        }
                        else -> {
                            mStartDate = date
                            findViewById<TextView>(R.id.tv_start_date).text = mStartDate
                        }
                    }
                },
                now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH),
                now.get(java.util.Calendar.DAY_OF_MONTH)
        )

        dpd.setTitle("设置开始日期")
        // Shown through the activity's framework fragmentManager under a fixed tag.
        dpd.show(fragmentManager, "DatePickerDialog")
    }

    /**
     * 结束日期
     */
    private fun showEndDateDialog() {
        val now = java.util.Calendar.getInstance()
        // Mirrors the start dialog: same date formatting, checked against today and, if chosen,
        // against the start date.
        val dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    var month = "" + (monthOfYear + 1)
                    var day = "" + dayOfMonth
                    if (monthOfYear + 1 < 10) {
                        month = "0" + (monthOfYear + 1)
                    }
                    if (dayOfMonth < 10) {
                        day = "0$dayOfMonth"
                    }
                    val date = "$year-$month-$day"
                    when {
                        DateUtil.compareDate("$date 00:00:00", DateUtil.currentDatetime()) < 0 -> toast("结束日期不能大于今天")
                        mStartDate != "开始日期" -> when {
                            // Here the end date is the first argument, so the sign test against
                            // the start date is reversed (> 0).
                            DateUtil.compareDate("$date 00:00:00", "$mStartDate 00:00:00") > 0 -> toast("结束日期不能小于开始日期")
                            else -> {
                                // A rejected pick keeps the previous end date.
                                mEndDate = date
                                findViewById<TextView>(R.id.tv_end_date).text = mEndDate
                            }
                        }
                        else -> {
                            mEndDate = date
                            findViewById<TextView>(R.id.tv_end_date).text = mEndDate
                        }
                    }
                },
                now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH),
                now.get(java.util.Calendar.DAY_OF_MONTH)
        )

        dpd.setTitle("设置结束日期")
        dpd.show(fragmentManager, "DatePickerDialog")
    }
}
