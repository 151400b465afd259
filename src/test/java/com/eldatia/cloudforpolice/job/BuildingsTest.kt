/*
 * Drives the building screens against the stub server: picking a community's building, a
 * building's unit pages and room grid, its statistics and pie charts, a room's owner and
 * residents, and a resident's linked rooms. Each test signs in first, then launches or follows
 * screens. It polls the views through settle until the replies are bound, because the requests
 * finish on their own threads.
 */
package com.eldatia.cloudforpolice.job

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.ui.activity.BuildingInfoActivity
import com.eldatia.cloudforpolice.ui.activity.BuildingListActivity
import com.eldatia.cloudforpolice.ui.activity.PersonInfoActivity
import com.eldatia.cloudforpolice.ui.activity.RoomInfoActivity
import com.eldatia.cloudforpolice.ui.activity.RoomPersonActivity
import com.eldatia.cloudforpolice.ui.fragment.RoomListFragment
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Buildings, a building's units and floors, its statistics, rooms and residents. */
class BuildingsTest : JobTest() {
    /**
     * Building with id 11 and name "1幢". The tests put it in the Constant.BUILDING_ENTITY extra,
     * cast to Parcelable so that overload of putExtra is chosen.
     */
    private val block1 = BuildingEntity(11, "1幢")

    // FragmentFactory keeps the unit pages for the whole run until a building screen is destroyed
    @Before
    fun freshUnitPages() = FragmentFactory.clearBuildingListFragment()

    /**
     * Polls until actual() equals expected. On timeout waitUntil fails with an AssertionError,
     * which is caught here so that assertEquals reports the expected and the last seen value
     * rather than a bare timeout.
     */
    private fun <T> settle(expected: T, actual: () -> T) {
        try {
            waitUntil { actual() == expected }
        } catch (e: AssertionError) {
            assertEquals(expected, actual())
        }
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_list)
    /**
     * Looks the id up anywhere in the activity's window and throws if it is absent or not a
     * TextView.
     */
    private fun text(a: Activity, id: Int) = text(a.window.decorView, id)
    private fun texts(v: View, ids: List<Int>) = ids.map { text(v, it) }
    /**
     * Background colour of a room cell, which the tests compare per room. The cast throws unless
     * that background is a plain ColorDrawable.
     */
    private fun color(v: View) = (v.findViewById<View>(R.id.tv_room_id).background as ColorDrawable).color
    /**
     * Opens the room screen directly from the ROOM_NAME and ROOM_ID extras, with no building
     * screen before it.
     */
    private fun openRoom(id: Int, name: String) = launch(RoomInfoActivity::class.java,
            Intent().putExtra(Constant.ROOM_NAME, name).putExtra(Constant.ROOM_ID, id))

    @Test
    fun buildingsOfCurrentCommunitySwitchAndOpen() {
        signIn()
        // The building list is opened only once the home page has cached the communities, so that
        // it has a current community to show.
        waitUntil("communities cached") { ACacheUtil.hasCache() }
        val screen = launch(RoomPersonActivity::class.java)
        assertEquals("阳光小区", text(screen, R.id.tv_community))
        // Each row is reduced to its visible texts. The first community has buildings "1幢" and
        // "2幢", one text per row.
        settle(listOf(listOf("1幢"), listOf("2幢"))) { rows(list(screen)).map { texts(it) } }

        screen.findViewById<View>(R.id.rl_change_community).performClick()
        // The community chooser is not among the activity's views, so it is taken as the last view
        // added to the window manager.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(screen.windowManager).views.last()
        // Row 1 is the second community. Choosing it renames the header and reloads the list,
        // which then holds one building.
        rows(popup.findViewById(R.id.rv_list))[1].performClick()
        assertEquals("翠湖花园", text(screen, R.id.tv_community))
        settle(listOf(listOf("1幢"))) { rows(list(screen)).map { texts(it) } }

        rows(list(screen))[0].performClick()
        val building = follow(screen, BuildingListActivity::class.java)
        // The building screen opened from that list shows 4 rooms, 3 of them occupied.
        settle("共4间 (已入住:3间)") { text(building, R.id.tv_room_num) }
    }

    @Test
    fun buildingShowsEveryUnitWithItsFloorsAndRooms() {
        signIn()
        val building = launch(BuildingListActivity::class.java, Intent().putExtra(Constant.BUILDING_ENTITY, block1 as Parcelable))
        // Building 11 has 10 rooms, 8 occupied, and 13 people.
        settle("共10间 (已入住:8间)") { text(building, R.id.tv_room_num) }
        assertEquals("共13人", text(building, R.id.tv_person_num))
        assertEquals(listOf("1单元", "2单元"), texts(building.findViewById(R.id.tab_layout)))

        // each unit's page lists its own floors, the first unit's too
        val pages = { building.supportFragmentManager.fragments.filterIsInstance<RoomListFragment>()
                .map { rows(it.view!!.findViewById(R.id.rv_list)) } }
        // The nested list is pages, then floor rows, then the texts of each row: a floor label
        // followed by its room numbers. Unit 1 has floors 01 to 03 and unit 2 has floors 01 and
        // 02, two rooms each.
        settle(listOf(listOf(listOf("01", "101", "102"), listOf("02", "201", "202"), listOf("03", "301", "302")),
                listOf(listOf("01", "101", "102"), listOf("02", "201", "202")))) {
            pages().map { page -> page.map { texts(it) } }
        }

        // Floor 01 of unit 1 holds rooms 101 and 102, taken by destructuring.
        val (home, warned) = rows(pages()[0][0].findViewById(R.id.rv_room_list))
        // Room 101 has the light blue cell and no tag. Room 102 has the light red cell and a
        // visible tag, checked by the resource its drawable came from.
        assertEquals(Color.parseColor("#D4ECFF"), color(home))
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.iv_tag).visibility)
        assertEquals(Color.parseColor("#FFD4D4"), color(warned))
        val icon = warned.findViewById<ImageView>(R.id.iv_tag)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(R.mipmap.icon_h1_3x, shadowOf(icon.drawable).createdFromResId)

        warned.performClick()
        val room = follow(building, RoomInfoActivity::class.java)
        // The room screen's first row is its header, named after the clicked room.
        settle("102室") { text(rows(list(room))[0], R.id.tv_room_name) }

        building.findViewById<View>(R.id.rl_building_info).performClick()
        follow(building, BuildingInfoActivity::class.java)
    }

    @Test
    fun recreatedBuildingRestoresItsUnitPages() {
        signIn()
        val screen = Robolectric.buildActivity(BuildingListActivity::class.java, Intent().putExtra(Constant.BUILDING_ENTITY, block1 as Parcelable)).setup()
        // Waiting for the person total ensures the first load finished before the activity is
        // recreated.
        settle("共13人") { text(screen.get(), R.id.tv_person_num) }
        // the system makes the unit pages anew with their no-arg constructor
        val building = screen.recreate().get()
        // Only each row's first text, the floor label, is compared on the restored pages.
        settle(listOf(listOf("01", "02", "03"), listOf("01", "02"))) {
            building.supportFragmentManager.fragments.filterIsInstance<RoomListFragment>()
                    .map { f -> rows(f.view!!.findViewById(R.id.rv_list)).map { texts(it)[0] } }
        }
    }

    @Test
    fun buildingInfoShowsStatisticsAndCharts() {
        signIn()
        val info = launch(BuildingInfoActivity::class.java, Intent().putExtra(Constant.BUILDING_ENTITY, block1 as Parcelable))
        // The title is the building name with a suffix: "1幢" gives "1幢信息".
        assertEquals("1幢信息", text(info, R.id.tv_middle))
        settle("共13人") { text(info, R.id.tv_person_num) }
        // The figures agree with each other. 7 local, 5 non-local and 1 overseas make the 13
        // people, and the room chart's 4 + 4 + 2 slices make the 10 rooms.
        assertEquals(listOf("共10间 (已入住:8间)", "本地户籍 : 7", "非本地户籍 : 5", "境外 : 1", "出租房 : 4", "高危 : 1", "关注人数 : 7", "治安积极分子 : 2"),
                texts(info.window.decorView, listOf(R.id.tv_room_num, R.id.local_person_num, R.id.not_local_person_num, R.id.overseas_num,
                        R.id.tv_rent_num, R.id.tv_danger_room, R.id.tv_attention_person_num, R.id.tv_good_person)))
        val rooms = info.findViewById<com.github.mikephil.charting.charts.PieChart>(R.id.room_chart).data.dataSet
        assertEquals("总房屋: 10", rooms.label)
        assertEquals(listOf("自住：4", "出租：4", "空置：2"), rooms.values.map { it.label })
        val people = info.findViewById<com.github.mikephil.charting.charts.PieChart>(R.id.person_chart).data.dataSet
        assertEquals("人口总数: 13", people.label)
        // Five slices here: 7 + 5 + 1 = 13, and the last two are zero.
        assertEquals(listOf(7f, 5f, 1f, 0f, 0f), people.values.map { it.value })
    }

    @Test
    fun roomShowsItsDataAndResidents() {
        signIn()
        val room = openRoom(2, "102室")
        settle(3) { rows(list(room)).size }
        // Destructuring needs three rows: the room header, then one row per resident. The settle
        // above waits for exactly that count.
        val (header, tenant, other) = rows(list(room))
        assertEquals(listOf("102室", "两室", "个人住宅", "出租", "高玉兰", "110105194511020064", "13910012193", "房权证字第01074号"),
                texts(header, listOf(R.id.tv_room_name, R.id.tv_room_type, R.id.tv_room_use, R.id.tv_room_status,
                        R.id.tv_user_name, R.id.tv_id_num, R.id.tv_phone, R.id.tv_certificate_num)))
        assertEquals(listOf("赵磊", "暂住", "租户"), texts(tenant, listOf(R.id.tv_name, R.id.tv_live, R.id.tv_person_relation)))
        // The tenant's tags sit inside flowTagWrapper, so walking it yields each tag label.
        assertEquals(listOf("涉毒人员"), texts(tenant.findViewById(R.id.flowTagWrapper)))
        assertEquals("孙强", text(other, R.id.tv_name))

        tenant.performClick()
        follow(room, PersonInfoActivity::class.java)
    }

    @Test
    fun personShowsIdentityTagsAndLinkedRooms() {
        signIn()
        val room = openRoom(2, "102室")
        settle(3) { rows(list(room)).size }
        // Row 2 is the resident "孙强".
        rows(list(room))[2].performClick()
        val person = follow(room, PersonInfoActivity::class.java)
        settle("孙强") { text(rows(list(person))[0], R.id.tv_name) }
        // The person screen lists a header, then one row per linked room.
        val (header, linked) = rows(list(person))
        assertEquals(listOf("孙强", "男", "汉族", "1990-12-05", "13910014386", "110105199012050130"),
                texts(header, listOf(R.id.tv_name, R.id.tv_sex, R.id.tv_race, R.id.tv_birth, R.id.tv_phone, R.id.tv_id)))
        assertEquals(listOf("刑满释放人员"), texts(header.findViewById(R.id.mFlowLayout)))
        // The linked room row gives the full path of community, building, unit and room, plus the
        // move-in date.
        assertEquals(listOf("阳光小区1幢1单元102室", "2025-11-20迁入"), texts(linked, listOf(R.id.tv_top, R.id.tv_date)))

        linked.performClick()
        val again = follow(person, RoomInfoActivity::class.java)
        // Following it opens the room screen under that full name, not the short "102室".
        settle("阳光小区1幢1单元102室") { text(rows(list(again))[0], R.id.tv_room_name) }
    }
}
