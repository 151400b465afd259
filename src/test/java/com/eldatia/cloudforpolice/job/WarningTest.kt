/*
 * Drives the three warning screens against the served data: each test signs in, waits for the home
 * cache and opens a screen from a home card or from the warning tab. Every screen holds an
 * unchecked and a checked fragment, taken from FragmentFactory by index 0 and 1 and read through
 * list and shown. Filters go through pick on the latest popup, details through tap, follow and
 * header. Checks are submitted on a check screen, and the warning is then watched moving between
 * the two fragments. Expected rows are exact, ordered lists.
 */
package com.eldatia.cloudforpolice.job

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.model.PreWarningCheckModel
import com.eldatia.cloudforpolice.ui.activity.*
import com.eldatia.cloudforpolice.ui.fragment.RoomWarningCheckedFragment
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Date

/** Person, contact-police and room warnings: lists with their tabs and filters, details, checks. */
class WarningTest : JobTest() {
    // Unchecked key-person warnings of 阳光小区, newest first, and the checked ones
    private val keyPersons = listOf("非常严重 : 网络发布不当言论", "严重 : 人脸识别抓拍：深夜多次出入小区", "一般 : 空巢老人连续三天未出门",
            "严重 : 社区矫正期间夜不归宿", "较重 : 离开居住地超过48小时未报备", "一般 : 外籍人员临时住宿登记即将到期", "较重 : 多次到区政府上访")
    /**
     * Both lists are compared whole and in order, and other tests derive filtered, dropped or
     * moved lists from them, so they must match the served order.
     */
    private val keyPersonsChecked = listOf("较重 : 与涉毒前科人员同住", "一般 : 新迁入出租房", "一般 : 未按时报到", "一般 : 新迁入人员待核查")

    /**
     * The cache wait comes before any card or tab click; what signIn returns serves as the main
     * screen.
     */
    private fun home() = signIn().also { waitUntil("home data") { ACacheUtil.hasCache() } }

    /** A card of the home page opens a screen on the current community, an entry of the warning tab on all */
    private fun <T : Activity> fromHome(card: Int, type: Class<T>): T {
        val main = home()
        main.findViewById<View>(card).performClick()
        return follow(main, type)
    }

    /**
     * Entries are looked up only after the wait, because they are null until the warning tab shows
     * them.
     */
    private fun <T : Activity> fromTab(entry: Int, type: Class<T>): T {
        val main = home()
        main.findViewById<View>(R.id.tab_pre_warning).performClick()
        waitUntil("warning tab") { main.findViewById<View>(entry) != null }
        main.findViewById<View>(entry).performClick()
        return follow(main, type)
    }


    /**
     * The checked room fragment names its list recycler_view, the others here rv_list; f.view!!
     * throws if the fragment has no view yet.
     */
    private fun list(f: Fragment) = f.view!!.findViewById<RecyclerView>(if (f is RoomWarningCheckedFragment) R.id.recycler_view else R.id.rv_list)

    /**
     * Rows without that view or its text are dropped, so only rows carrying the id are compared.
     */
    private fun shown(list: RecyclerView, id: Int) = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    private fun expect(list: RecyclerView, id: Int, expected: List<String>) {
        // The timeout is swallowed so that the assertion below fails showing the expected and the
        // actual rows, not just the wait's name.
        runCatching { waitUntil("rows") { shown(list, id) == expected } }
        assertEquals(expected, shown(list, id))
    }

    private fun expect(f: Fragment, id: Int, expected: List<String>) = expect(list(f), id, expected)

    /** The header row of a detail screen's list, once [ready] holds for it */
    private fun header(screen: Activity, ready: (View) -> Boolean): View {
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        // Row 0 is tested on each poll because it can be bound before its data arrives; it is
        // fetched again after the wait.
        waitUntil("detail") { ready(rows(list)[0]) }
        return rows(list)[0]
    }

    private fun tap(list: RecyclerView, position: Int) {
        // Waits for more rows than position, e.g. at least one row for position 0, before
        // clicking.
        waitUntil("row $position") { rows(list).size > position }
        rows(list)[position].performClick()
    }

    /** Picks [choice] in a filter's popup; returns what it offered, "✓" on the ticked one */
    private fun pick(f: Fragment, filter: Int, choice: String): List<String> {
        f.view!!.findViewById<View>(filter).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val choices = rows(popup.contentView.findViewById(R.id.rv_list))
        // Read before the click, so the tick marks the choice in force before this pick.
        val offered = choices.map { text(it, R.id.tv_name) + if (it.findViewById<View>(R.id.iv_check).visibility == View.VISIBLE) "✓" else "" }
        // first throws if the choice is not offered; the click must then close the popup.
        choices.first { text(it, R.id.tv_name) == choice }.performClick()
        assertFalse(popup.isShowing)
        return offered
    }

    @Test
    fun keyPersonWarningsOpenOnTheHomeCommunityAndFilter() {
        val screen = fromHome(R.id.key_point_police_pre_waring, PersonPreWarningActivity::class.java)
        assertEquals(listOf("未核查", "已核查"), texts(screen.findViewById(R.id.tab_layout)))
        val unchecked = FragmentFactory.getPersonPreWarningFragment(0)
        assertEquals("阳光小区", text(unchecked.view!!, R.id.tv_community))
        expect(unchecked, R.id.tv_detail, keyPersons)
        expect(FragmentFactory.getPersonPreWarningFragment(1), R.id.tv_detail, keyPersonsChecked)

        // Picking a level keeps entries starting with it: two of the seven, since startsWith
        // leaves out the one beginning with 非常严重.
        assertEquals(listOf("全部预警级别✓", "一般", "较重", "严重", "非常严重"), pick(unchecked, R.id.rl_pre_warning_level, "严重"))
        expect(unchecked, R.id.tv_detail, keyPersons.filter { it.startsWith("严重") })
        // another community keeps the level
        assertEquals(listOf("全部小区", "阳光小区✓", "翠湖花园"), pick(unchecked, R.id.rl_community, "翠湖花园"))
        expect(unchecked, R.id.tv_detail, List(3) { "严重 : 门禁记录：访客登记信息不符" })
    }

    @Test
    fun keyPersonWarningsOfAllCommunitiesPageAndRefresh() {
        fromTab(R.id.ll_person_pre_warning, PersonPreWarningActivity::class.java)
        val unchecked = FragmentFactory.getPersonPreWarningFragment(0)
        assertEquals("全部小区", text(unchecked.view!!, R.id.tv_community))
        val adapter = list(unchecked).adapter as BaseQuickAdapter<*, *>
        waitUntil("first page") { adapter.data.isNotEmpty() }
        // Twenty rows make the first page for all communities.
        assertEquals(20, adapter.data.size)
        // scrolling to the end brings the second page: the oldest of 翠湖花园's 14 after those of 阳光小区
        runCatching { waitUntil("second page") { shown(list(unchecked), R.id.tv_detail).size == 21 } }
        val all = shown(list(unchecked), R.id.tv_detail)
        assertEquals(keyPersons + "较重 : 新迁入人员待核查", all.take(8))
        // The second page adds a single row: 20 + 1 = 21, its last row being that oldest warning.
        assertEquals(listOf(21, "一般 : 门禁记录：凌晨刷卡出入小区"), listOf(all.size, all.last()))

        // another officer checks the newest; pulling down reloads from the first page without it
        var done = false
        // The check goes through the model directly, outside this screen, so the open list is
        // stale until refreshed; done is polled because the call completes later.
        PreWarningCheckModel().updateState("7", 1, "已核实").subscribe { done = true }
        waitUntil("check elsewhere") { done }
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches it and onRefresh is called as a pull would.
        val swipe = unchecked.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The size alone also holds for the stale first page, so the first item must no longer be
        // id 7.
        waitUntil("reload") { adapter.data.size == 20 && (adapter.data[0] as PersonPreWarningItem).id != 7 }
        // Dropping the checked warning from the 21 rows leaves 20, exactly one page, so the
        // reloaded list matches it without a second load.
        expect(unchecked, R.id.tv_detail, all.drop(1))
    }

    @Test
    fun roomWarningsOfAllCommunitiesFilterOnBothTabs() {
        fromTab(R.id.ll_room_pre_warning, RoomPreWarningActivity::class.java)
        val unchecked = FragmentFactory.getRoomPreWarningFragment(0)
        val checked = FragmentFactory.getRoomPreWarningFragment(1)
        assertEquals("全部小区", text(unchecked.view!!, R.id.tv_community))
        expect(unchecked, R.id.tv_save_room, listOf("阳光小区", "阳光小区", "翠湖花园", "阳光小区", "阳光小区"))
        expect(checked, R.id.tv_content, listOf("一般 : 新租户入住待核查", "较重 : 出租房存在电动车入户充电", "较重 : 租客频繁更换"))

        assertEquals(listOf("全部小区✓", "阳光小区", "翠湖花园"), pick(checked, R.id.rl_community, "翠湖花园"))
        // An empty expected list waits for zero rows, showing the community filter applies on the
        // checked tab too.
        expect(checked, R.id.tv_content, listOf())
        pick(checked, R.id.rl_community, "阳光小区")
        assertEquals("阳光小区", text(checked.view!!, R.id.tv_community))
        expect(checked, R.id.tv_content, listOf("一般 : 新租户入住待核查", "较重 : 出租房存在电动车入户充电", "较重 : 租客频繁更换"))
        // All levels is still ticked because only the community changed; picking one narrows three
        // rows to two.
        assertEquals(listOf("全部预警级别✓", "一般", "较重", "严重", "非常严重"), pick(checked, R.id.rl_pre_warning_level, "较重"))
        assertEquals("较重", text(checked.view!!, R.id.tv_pre_warning_level))
        expect(checked, R.id.tv_content, listOf("较重 : 出租房存在电动车入户充电", "较重 : 租客频繁更换"))
    }

    @Test
    fun contactWarningsOpenTheirDetails() {
        val screen = fromHome(R.id.person_pre_warning, AttackPreWarningActivity::class.java)
        val unchecked = list(FragmentFactory.getAttackPreWarningFragment(0))
        expect(unchecked, R.id.tv_name, listOf("孙强", "赵磊", "马克", "赵磊", "孙强", "何军", "吴刚"))
        // follow is given screen, the activity hosting the fragments, since the tapped row belongs
        // to them.
        tap(unchecked, 0)
        val detail = follow(screen, KeyPointPersonInfoActivity::class.java)
        val person = header(detail) { text(it, R.id.tv_name).isNotEmpty() }
        assertEquals(listOf("孙强", "刑满释放人员", "13910014386", "一般 : 拨打110反映邻里噪音", "2026-12-16"),
                listOf(R.id.tv_name, R.id.tv_tag, R.id.tv_phone, R.id.tv_type, R.id.tv_date).map { text(person, it) })
        expect(detail.findViewById<RecyclerView>(R.id.rv_list), R.id.tv_top, listOf("阳光小区1幢1单元102室"))

        val checked = list(FragmentFactory.getAttackPreWarningFragment(1))
        tap(checked, 0)
        val done = follow(screen, CheckDetailActivity::class.java)
        val header = header(done) { text(it, R.id.tv_check_person).isNotEmpty() }
        assertEquals(listOf("陈晨", "李警官", "2026-12-04"), listOf(R.id.tv_name, R.id.tv_check_person, R.id.tv_check_date).map { text(header, it) })
    }

    @Test
    fun personCheckMovesTheWarningToChecked() {
        val screen = fromHome(R.id.key_point_police_pre_waring, PersonPreWarningActivity::class.java)
        val unchecked = FragmentFactory.getPersonPreWarningFragment(0)
        val checked = FragmentFactory.getPersonPreWarningFragment(1)
        expect(unchecked, R.id.tv_detail, keyPersons)
        tap(list(unchecked), 0)
        val detail = follow(screen, KeyPointPersonInfoActivity::class.java)
        // Waiting for this exact name makes sure the detail belongs to the tapped row before its
        // check button is clicked.
        header(detail) { text(it, R.id.tv_name) == "何军" }.findViewById<View>(R.id.tv_check).performClick()
        val check = follow(detail, PreWarningCheckActivity::class.java)

        check.findViewById<View>(R.id.tv_abnormal).performClick()
        check.findViewById<EditText>(R.id.et_detail).setText("已约谈，责令删除 ")
        // The counter counts the trailing space, eight characters plus one giving 9; the saved
        // detail comes back without it and shows 8/200 below.
        assertEquals("9/200", text(check.window.decorView, R.id.tv_text_count))
        check.findViewById<View>(R.id.tv_ok).performClick()
        // Success and failure toasts share this prefix, so the wait ends on either and the next
        // assertion tells them apart.
        waitUntil("submit") { toast()?.startsWith("核查结果") == true }
        assertEquals("核查结果提交成功", toast())
        assertTrue(check.isFinishing && detail.isFinishing)
        expect(unchecked, R.id.tv_detail, keyPersons.drop(1))
        // The checked warning leaves the head of the unchecked list and becomes the head of the
        // checked one.
        expect(checked, R.id.tv_detail, listOf(keyPersons[0]) + keyPersonsChecked)

        tap(list(checked), 0)
        val done = follow(screen, CheckDetailActivity::class.java)
        val header = header(done) { text(it, R.id.tv_check_person).isNotEmpty() }
        assertEquals(listOf("张警官", SimpleDateFormat("yyyy-MM-dd").format(Date()), "已约谈，责令删除", "8/200"),
                listOf(R.id.tv_check_person, R.id.tv_check_date, R.id.tv_detail, R.id.tv_text_count).map { text(header, it) })
        // The abnormal choice made at the check shows as this icon, compared by the resource it
        // was created from.
        assertEquals(R.mipmap.icon_unnormal_3x, shadowOf(header.findViewById<ImageView>(R.id.iv_check_tag).drawable).createdFromResId)
    }

    @Test
    fun roomCheckMovesTheWarningToChecked() {
        val screen = fromHome(R.id.room_pre_warning, RoomPreWarningActivity::class.java)
        val unchecked = FragmentFactory.getRoomPreWarningFragment(0)
        val checked = FragmentFactory.getRoomPreWarningFragment(1)
        val before = listOf("1幢1单元102室", "2幢2单元101室", "1幢2单元101室", "1幢2单元201室")
        expect(unchecked, R.id.tv_room, before)
        tap(list(unchecked), 0)
        val info = follow(screen, RoomPreWarningInfoActivity::class.java)
        val room = header(info) { text(it, R.id.tv_room).isNotEmpty() }
        assertEquals(listOf("阳光小区", before[0], "非常严重", "非常严重 : 出租房内疑似群租，登记2人实际居住5人以上"),
                listOf(R.id.tv_community, R.id.tv_room, R.id.tv_room_color_type, R.id.tv_type).map { text(room, it) })
        val people = shown(info.findViewById(R.id.rv_list), R.id.tv_name).drop(1) // the owner heads them
        assertTrue(people.isNotEmpty())
        room.findViewById<View>(R.id.tv_check).performClick()
        val check = follow(info, RoomPreWarningCheckActivity::class.java)

        check.findViewById<EditText>(R.id.et_detail).setText("已上门核实")
        // No abnormal choice here; the five-character detail gives 5/200 on the check detail
        // below.
        check.findViewById<View>(R.id.tv_ok).performClick()
        waitUntil("submit") { toast()?.startsWith("核查结果") == true }
        assertEquals("核查结果提交成功", toast())
        assertTrue(check.isFinishing && info.isFinishing)
        expect(unchecked, R.id.tv_room, before.drop(1))
        expect(checked, R.id.tv_room, listOf(before[0], "2幢2单元201室", "2幢1单元102室", "1幢1单元202室"))

        tap(list(checked), 0)
        val done = follow(screen, RoomCheckDetailActivity::class.java)
        val header = header(done) { text(it, R.id.tv_check_person).isNotEmpty() }
        assertEquals(listOf(before[0], "张警官", "已上门核实", "5/200"),
                listOf(R.id.tv_room, R.id.tv_check_person, R.id.tv_detail, R.id.tv_text_count).map { text(header, it) })
        // The check detail lists the same people as the info screen, without the owner row.
        expect(done.findViewById<RecyclerView>(R.id.rv_list), R.id.tv_name, people)
    }

    @Test
    fun roomWarningWithoutDashShowsTheWholeAddress() {
        home()
        // Built directly with an address holding no dash: the whole address fills the community
        // field, the room field stays empty, and only the day part of gmtCreatedStr is shown.
        val info = launch(RoomPreWarningInfoActivity::class.java, Intent().putExtra("item", RoomPreWarningItem(roomId = 2, address = "阳光小区", gmtCreatedStr = "2026-12-01 09:30")))
        val room = header(info) { text(it, R.id.tv_community).isNotEmpty() }
        assertEquals(listOf("阳光小区", "", "2026-12-01"), listOf(R.id.tv_community, R.id.tv_room, R.id.tv_date).map { text(room, it) })
    }

    @Test
    fun recreatedWarningPagesOfferEachCommunityOnce() {
        val main = home()
        for ((card, type, page) in listOf(
                Triple(R.id.key_point_police_pre_waring, PersonPreWarningActivity::class.java, FragmentFactory::getPersonPreWarningFragment),
                Triple(R.id.person_pre_warning, AttackPreWarningActivity::class.java, FragmentFactory::getAttackPreWarningFragment),
                Triple(R.id.room_pre_warning, RoomPreWarningActivity::class.java, FragmentFactory::getRoomPreWarningFragment))) {
            main.findViewById<View>(card).performClick()
            val screen = follow(main, type)
            for (f in listOf(page(0), page(1))) {
                // as a pager does when it pages away and back: the fragment stays, its view is made anew
                screen.supportFragmentManager.beginTransaction().detach(f).commitNow()
                screen.supportFragmentManager.beginTransaction().attach(f).commitNow()
                // Exact equality catches any community offered twice after the view is remade; the
                // home community is ticked because a home card opened the screen.
                assertEquals(listOf("全部小区", "阳光小区✓", "翠湖花园"), pick(f, R.id.rl_community, "阳光小区"))
            }
        }
    }

    @Test
    fun refusedChecksStayOpen() {
        home()
        // Both check screens get bare items directly, after sign-in, so their submits reach the
        // server.
        val person = launch(PreWarningCheckActivity::class.java, Intent().putExtra("item", PersonPreWarningItem(id = 7)))
        val room = launch(RoomPreWarningCheckActivity::class.java, Intent().putExtra("item", RoomPreWarningItem(id = 1)))
        StubServer.reset() // the sign-in has expired: the server refuses
        for (check in listOf(person, room)) {
            check.findViewById<View>(R.id.tv_ok).performClick()
            waitUntil("refusal") { toast() == "核查结果提交失败" }
            assertFalse(check.isFinishing)
            // Clearing toasts keeps the next round's wait from matching the refusal the first
            // screen already showed.
            ShadowToast.reset()
        }
    }
}
