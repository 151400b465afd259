/*
 * Exercises the door access screen for the community chosen in shared preferences. `open` signs
 * in, waits until the community list is cached, stores the community index, then launches the
 * screen and waits for door data. The test then checks the four status counts, the door grid,
 * paging of 20 items with the second page loaded by the footer, switching community through the
 * popup, and the confirm dialog that sends an open command. The `grid` and `data` getters are read
 * again on every call, so they reflect the current adapter contents.
 */
package com.eldatia.cloudforpolice.job

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.DoorListItem
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.ui.activity.OpenDoorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

/** Door access: the counts and grid of a community, paged by 20, the community popup and the open command. */
class OpenDoorTest : JobTest() {
    /**
     * Set by `open`, which every test calls first.
     */
    private lateinit var screen: OpenDoorActivity
    private val grid get() = screen.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * The adapter's backing list holds the loaded door items, including any page loaded after the
     * first.
     */
    private val data get() = (grid.adapter as BaseQuickAdapter<*, *>).data

    /** Signs in, lets the main page cache the communities, and opens the door screen on the [community]'th. */
    private fun open(community: Int = 0) {
        signIn()
        // The door screen reads communities from the cache, so it must be launched only after the
        // cache exists.
        waitUntil("the community list") { ACacheUtil.hasCache() }
        // This has to be stored before `launch`, so the screen starts on this community index.
        SPUtils.getInstance().put(Constant.CURRENT_COMMUNITY_POSITION, community)
        screen = launch(OpenDoorActivity::class.java)
        waitUntil("the doors") { data.isNotEmpty() }
    }

    /**
     * The order is total, closed, open, offline, which matches the expected label lists below.
     */
    private fun counts() = listOf(R.id.tv_door_count, R.id.tv_close_num, R.id.tv_open_num, R.id.tv_off_line_num)
            .map { screen.findViewById<TextView>(it).text.toString() }

    /**
     * Only door rows contain `ll_bg`, so footer and other rows are left out of the count.
     */
    private fun doors() = rows(grid).filter { it.findViewById<View>(R.id.ll_bg) != null }

    /**
     * Depth-first search that returns the first TextView whose text equals `text`, or null if none
     * matches.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).mapNotNull { withText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the door at [index] and answers the dialog with [answer]. */
    private fun tapDoor(index: Int, answer: String) {
        doors()[index].performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's first non-empty text is its message; the buttons come after it.
        assertEquals("是否开启远程门锁?", texts(dialog.window!!.decorView).first { it.isNotEmpty() })
        // Clicking the button with this label must also close the dialog, which the next line
        // checks.
        withText(dialog.window!!.decorView, answer)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun showsTheCountsAndDoorsOfTheCurrentCommunity() {
        open()
        assertEquals("门禁在线", screen.findViewById<TextView>(R.id.tv_middle).text.toString())
        assertEquals("阳光小区", screen.findViewById<TextView>(R.id.tv_community).text.toString())
        assertEquals(listOf("共6", "关闭2", "开启2", "离线2"), counts())
        // Each door row yields two texts, a unit and a gate, so the first two rows give four
        // strings.
        assertEquals(listOf("1幢1单元", "1幢1单元大门", "1幢2单元", "1幢2单元大门"), doors().take(2).flatMap { texts(it) })
        assertEquals(6, doors().size)
    }

    @Test
    fun popupSwitchesCommunityAndItsDoorsCome20AtATime() {
        open()
        screen.findViewById<View>(R.id.rl_community).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val choices = rows(popup.contentView.findViewById(R.id.rv_list))
        assertEquals(listOf("阳光小区", "翠湖花园"), choices.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        // The current community, index 0, is the only one ticked.
        assertEquals(listOf(true, false), choices.map { it.findViewById<View>(R.id.iv_check).visibility == View.VISIBLE })
        choices[1].performClick()
        assertEquals("翠湖花园", screen.findViewById<TextView>(R.id.tv_community).text.toString())
        // The counts change only once the new community's data arrives, so the test waits on the
        // total.
        waitUntil("翠湖花园's doors") { counts()[0] == "共21" }
        assertEquals(listOf("共21", "关闭12", "开启6", "离线3"), counts())
        assertEquals(20, doors().size) // laying out binds the footer, which asks for page 2
        // Page 2 holds the 21st door, and it ends up last in the adapter data.
        waitUntil("page 2") { data.size == 21 }
        assertEquals("南门人行通道", (data.last() as DoorListItem).location)
    }

    /** The server's counts per status code (4 closed, 3 open, 1 offline) agree with how the grid reads each door. */
    @Test
    fun countsAgreeWithTheDoorsShown() {
        open(community = 1)
        // Building the rows lays out the grid and binds the footer, which requests page 2.
        rows(grid)
        waitUntil("page 2") { data.size == 21 }
        // Each door's state is read from its background drawable resource, and the number of doors
        // per resource is compared with the server's labels.
        val shown = doors().groupingBy { shadowOf(it.findViewById<View>(R.id.ll_bg).background).createdFromResId }.eachCount()
        assertEquals(listOf("共21", "关闭${shown[R.mipmap.door_close_3x]}", "开启${shown[R.mipmap.door_open_3x]}",
                "离线${shown[R.mipmap.door_outline_3x]}"), counts())
    }

    @Test
    fun confirmedTapSendsTheOpenCommand() {
        open()
        tapDoor(1, "确定")
        waitUntil("the answer") { toast() != null }
        assertEquals("开门指令已发出", toast())
        // Only the confirmed tap on door 1 is recorded, with device id 2 and the signed-in user's
        // id.
        assertEquals(listOf(2 to "1"), StubServer.doorCommands().map { it["deviceId"].asInt to it["userId"].asString })
    }

    @Test
    fun cancelSendsNothingAndAnOfflineDoorFails() {
        open()
        tapDoor(0, "取消")
        // A cancelled tap records nothing, and this offline door produces the failure toast.
        tapDoor(3, "确定") // 2幢2单元大门 is offline
        waitUntil("the answer") { toast() == "开门指令发送失败" }
        // The stub recorded no command for either tap.
        assertEquals(emptyList<Any>(), StubServer.doorCommands())
    }
}
