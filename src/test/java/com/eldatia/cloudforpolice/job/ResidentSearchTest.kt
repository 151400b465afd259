/*
 * Tests the resident search form and the resident list it opens. `form` signs in, waits for the
 * cached home data the form's choices depend on, and launches the form. Choices are made through
 * popups found as the application's latest popup window, and dates go through the
 * DatePickerDialog's listener. The tests check the query map built from every filter, validation
 * toasts for phone, age and dates, the second-level type list recovering after a failed request,
 * and paging, refresh and tapping on the result list.
 */
package com.eldatia.cloudforpolice.job

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.blackflagbin.common.facade.CommonLibrary
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.SearchEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.ui.activity.PersonInfoActivity
import com.eldatia.cloudforpolice.ui.activity.PersonListActivity
import com.eldatia.cloudforpolice.ui.activity.PersonRoomManageActivity
import com.kennyc.view.MultiStateView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar

/**
 * Each test builds its own form or list, so the only state shared between tests is what sign-in
 * and the base class set up.
 */
class ResidentSearchTest : JobTest() {
    private fun form(): PersonRoomManageActivity {
        signIn()
        waitUntil("home data") { ACacheUtil.hasCache() }
        return launch(PersonRoomManageActivity::class.java)
    }

    /**
     * Robolectric keeps the last popup after it closes, so this can return an old popup.
     */
    private fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Opens a popup with [row] and returns it, once it shows. */
    private fun open(form: Activity, row: Int): PopupWindow {
        // Remembering the previous popup lets the wait tell a newly shown popup apart from the one
        // already recorded.
        val before = popup()
        form.findViewById<View>(row).performClick()
        waitUntil("popup") { popup() !== before && popup()!!.isShowing }
        return popup()!!
    }

    private fun tap(list: RecyclerView, index: Int) = rows(list)[index].performClick()

    /** Picks a date in the dialog [row] opens, through the dialog's listener as its OK button does. */
    private fun pickDate(form: Activity, row: Int, year: Int, month: Int, day: Int) {
        form.findViewById<View>(row).performClick()
        // The dialog is a fragment added by a transaction. It can be found by tag only after
        // pending transactions run.
        form.fragmentManager.executePendingTransactions()
        val dialog = form.fragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // The month follows Calendar, starting at 0: for example 7 means August, so `2026, 7, 1`
        // shows as 2026-08-01.
        dialog.onDateSetListener.onDateSet(dialog, year, month, day)
        dialog.dismiss()
        // Dismissal is also a transaction, so it is flushed before the next pick looks for a new
        // dialog by the same tag.
        form.fragmentManager.executePendingTransactions()
    }

    private fun text(form: Activity, id: Int) = form.findViewById<TextView>(id).text.toString()

    @Test
    fun searchWithAllFiltersListsTheResident() {
        val form = form()
        // Row 1 of the community popup is the second community, which becomes communityId 2 in the
        // query.
        tap(open(form, R.id.rl_community).contentView.findViewById(R.id.rv_list), 1)
        assertEquals("翠湖花园", text(form, R.id.tv_community))
        val types = open(form, R.id.rl_person_type).contentView
        tap(types.findViewById(R.id.rv_list), 2)
        val second = types.findViewById<RecyclerView>(R.id.rv_second_list)
        // Picking a first-level type loads the second level asynchronously. Four rows are
        // expected: "全部" followed by three labels.
        waitUntil("second level") { second.adapter!!.itemCount == 4 }
        tap(second, 2)
        // The shown value joins the first-level and second-level names with a hyphen.
        assertEquals("疆藏外籍人员-西藏籍", text(form, R.id.tv_person_type))
        tap(open(form, R.id.rl_room_type).contentView.findViewById(R.id.rv_list), 2)
        assertEquals("暂住", text(form, R.id.tv_room_type))
        pickDate(form, R.id.rl_start_date, 2026, 7, 1)
        pickDate(form, R.id.rl_end_date, 2026, 7, 31)
        assertEquals("2026-08-01", text(form, R.id.tv_start_date))
        assertEquals("2026-08-31", text(form, R.id.tv_end_date))
        // The age is computed from the birth date in the ID number below, so the query stays
        // correct on any run date.
        val age = Period.between(LocalDate.of(1994, 12, 12), LocalDate.now()).years
        form.findViewById<EditText>(R.id.et_name).setText("次仁")
        form.findViewById<EditText>(R.id.et_phone).setText("13910029737")
        form.findViewById<EditText>(R.id.et_id_num).setText("110105199412120556")
        // The leading zero is typed on purpose: the query carries "$age" without it, so for an age
        // of 31, typing "031" sends "31".
        form.findViewById<EditText>(R.id.et_age).setText("0$age")
        form.findViewById<View>(R.id.tv_search).performClick()

        val next = shadowOf(form).peekNextStartedActivity()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The start date becomes 00:00:00 and the end date 23:59:59 of their days. Both are epoch
        // milliseconds in the default time zone, matching how `time` parses them here.
        assertEquals(mapOf("communityId" to "2", "name" to "次仁", "mobile" to "13910029737",
                "identitynum" to "110105199412120556", "age" to "$age", "labelId" to "202", "type" to "2",
                "st" to "${time.parse("2026-08-01 00:00:00").time}", "et" to "${time.parse("2026-08-31 23:59:59").time}"),
                (next.getSerializableExtra(Constant.SEARCH_ENTITY) as SearchEntity).queryMap)
        // The list opened with the same query shows only the resident searched for.
        val list = follow(form, PersonListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("results") { (rv.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        assertEquals(listOf("次仁"), (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as CommunityUser).realName })
    }

    @Test
    fun badPhoneOrAgeStopsTheSearch() {
        val form = form()
        // Ten digits is not a valid phone number, so the search stops at the phone check.
        form.findViewById<EditText>(R.id.et_phone).setText("1391002973")
        form.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入正确的手机号", toast())
        form.findViewById<EditText>(R.id.et_phone).setText("13910029737")
        // An eleven-digit age and the age 150 are both refused with the same toast.
        form.findViewById<EditText>(R.id.et_age).setText("99999999999")
        form.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入正确年龄", toast())
        form.findViewById<EditText>(R.id.et_age).setText("150")
        form.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入正确年龄", toast())
        // None of the three attempts started the list screen.
        assertNull(shadowOf(form).peekNextStartedActivity())
    }

    @Test
    fun datesAfterTodayOrCrossedAreRefused() {
        val form = form()
        // Tomorrow is always after today, whatever the run date.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // These Calendar fields give a month starting at 0, which is what `pickDate` expects.
        val (y, m, d) = listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH).map { tomorrow.get(it) }
        pickDate(form, R.id.rl_start_date, y, m, d)
        assertEquals("开始日期不能大于今天", toast())
        pickDate(form, R.id.rl_end_date, y, m, d)
        assertEquals("结束日期不能大于今天", toast())
        // A refused date leaves the placeholder labels unchanged.
        assertEquals(listOf("开始日期", "结束日期"), listOf(text(form, R.id.tv_start_date), text(form, R.id.tv_end_date)))

        pickDate(form, R.id.rl_start_date, 2026, 7, 10)
        // End 9 before start 10 is refused. After end is set to 10, start 11 after end 10 is
        // refused, so both labels stay at 2026-08-10.
        pickDate(form, R.id.rl_end_date, 2026, 7, 9)
        assertEquals("结束日期不能小于开始日期", toast())
        pickDate(form, R.id.rl_end_date, 2026, 7, 10)
        pickDate(form, R.id.rl_start_date, 2026, 7, 11)
        assertEquals("开始日期不能大于结束日期", toast())
        assertEquals(listOf("2026-08-10", "2026-08-10"), listOf(text(form, R.id.tv_start_date), text(form, R.id.tv_end_date)))
    }

    @Test
    fun secondLevelRetriesAfterErrorAndEmptiesForAll() {
        val form = form()
        val types = open(form, R.id.rl_person_type).contentView
        val state = types.findViewById<MultiStateView>(R.id.multi_state_view)
        // The real headers are saved so they can be restored. With an empty header map, the
        // second-level request ends in the error view.
        val headers = CommonLibrary.getInstance().headerMap
        CommonLibrary.getInstance().headerMap = hashMapOf()
        tap(types.findViewById(R.id.rv_list), 1)
        waitUntil("error view") { state.viewState == MultiStateView.VIEW_STATE_ERROR }
        // The headers are restored before retrying, so the retry's request succeeds.
        CommonLibrary.getInstance().headerMap = headers
        state.findViewById<View>(R.id.bt_retry).performClick()
        waitUntil("second level") { state.viewState == MultiStateView.VIEW_STATE_CONTENT }
        val second = types.findViewById<RecyclerView>(R.id.rv_second_list)
        assertEquals(listOf("全部", "涉毒人员", "刑满释放人员", "涉稳人员"), rows(second).flatMap { texts(it) })
        tap(types.findViewById(R.id.rv_list), 0)
        // "全部" at index 0 leaves one row in the second level and clears the person type text.
        waitUntil("no second level") { second.adapter!!.itemCount == 1 && state.viewState == MultiStateView.VIEW_STATE_CONTENT }
        assertEquals("", text(form, R.id.tv_person_type))
    }

    @Test
    fun residentListPagesRefreshesAndOpensPerson() {
        signIn()
        val list = launch(PersonListActivity::class.java,
                Intent().putExtra(Constant.SEARCH_ENTITY, SearchEntity(hashMapOf("communityId" to "1"))))
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        // A function rather than a value, so every read sees the adapter's current list.
        val data = { (rv.adapter as BaseQuickAdapter<*, *>).data }
        waitUntil("first page") { data().size == 20 }
        // Building the rows binds the footer, which requests page 2, and page 2 brings 5 more.
        rows(rv)
        waitUntil("second page") { data().size == 25 }
        assertTrue(rows(rv).flatMap { texts(it) }.contains("没有更多数据"))
        (list as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("refresh") { data().size == 20 }
        rows(rv)[0].performClick()
        // The tapped resident is passed to the next screen as a parcelable extra.
        val person = shadowOf(list).peekNextStartedActivity().getParcelableExtra<CommunityUser>(Constant.RELATED_PERSON_ENTITY)
        assertEquals("王建国", person.realName)
        follow(list, PersonInfoActivity::class.java)
    }
}
