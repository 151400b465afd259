/*
 * Exercises the main screen after sign-in: the home page's statistics and charts, reloading after
 * a failed request, and switching community. It also covers the warning cards and tab entries, the
 * guard that blocks tab entries until home data is cached, and the QR scanner. home() signs in and
 * waits for ACacheUtil to hold the home data, which the tab entries need. The scanner tests grant
 * the camera permission, register a back camera and feed the camera a built preview frame holding
 * a generated QR code.
 */
package com.eldatia.cloudforpolice.job

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.blackflagbin.common.facade.CommonLibrary
import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.ui.activity.*
import com.eldatia.cloudforpolice.ui.fragment.MainPageFragment
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import com.github.mikephil.charting.charts.PieChart
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.kennyc.view.MultiStateView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class HomePageTest : JobTest() {
    /**
     * Registers camera 0 as a back camera before each test, so the scanner screen has a camera to
     * open.
     */
    @Before
    fun backCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    /**
     * Signs in, waits until the home reply is cached, and returns the main screen with the view of
     * tab page 0, the home page.
     */
    private fun home(): Pair<MainActivity, View> {
        val main = signIn()
        waitUntil("home data") { ACacheUtil.hasCache() }
        return main to FragmentFactory.getMainFragment(0).view!!
    }

    /** Forgets the main screen's permission request, which Robolectric records as a started activity. */
    private fun dropStarts(main: MainActivity) {
        while (shadowOf(main).nextStartedActivity != null) Unit
    }


    /**
     * Runs the looper after the click, so the page at that position has a view before it is
     * returned.
     */
    private fun tab(main: MainActivity, id: Int, position: Int): View {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return FragmentFactory.getMainFragment(position).view!!
    }

    @Test
    fun homePageShowsTheCurrentCommunitysStatistics() {
        val (_, page) = home()
        assertEquals("阳光小区", text(page, R.id.tv_left))
        assertEquals(listOf("4", "7", "7"), listOf(R.id.room_pre_warning_num, R.id.person_pre_warning_num,
                R.id.key_point_police_pre_waring_num).map { text(page, it) })
        assertEquals(listOf("29", "4", "33", "15", "4", "15"), listOf(R.id.new_person_num, R.id.leave_person_num,
                R.id.person_change_num, R.id.new_room_num, R.id.leave_room_num, R.id.room_change_num).map { text(page, it) })
        assertEquals(listOf("人口总数 : 25", "本地户籍 : 15", "非本地户籍 : 7", "总房屋 : 18", "出租 : 7", "出租房 : 7"),
                listOf(R.id.person_num, R.id.local_person_num, R.id.not_local_person_num, R.id.room_num,
                        R.id.rent_house_num, R.id.rent_num).map { text(page, it) })
        // The entry counts 5, 3 and 4 are each chart's slices, not the totals in its label.
        val charts = listOf(R.id.person_chart, R.id.room_chart, R.id.rent_chart).map { page.findViewById<PieChart>(it).data.dataSet }
        assertEquals(listOf("人口总数: 25", "总房屋: 18", "出租房: 7"), charts.map { it.label })
        assertEquals(listOf(5, 3, 4), charts.map { it.entryCount })
        assertEquals(listOf("阳光小区", "翠湖花园"), ACacheUtil.getCommunityList().map { it.communityName })
    }

    @Test
    fun pullDownAndRetryReloadTheHomePage() {
        val (_, page) = home()
        val state = page.findViewById<MultiStateView>(R.id.multi_state_view)
        val swipe = page.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Keeps the signed-in headers to put back later. The bad token makes the next reload fail
        // with the expired-login reply.
        val signedIn = CommonLibrary.getInstance().headerMap
        CommonLibrary.getInstance().headerMap = hashMapOf("R-TOKEN" to "gone", "R-ACCID" to "1")
        swipe.isRefreshing = true
        // The private refresh listener is fetched and called directly, in place of a drag gesture.
        // isRefreshing is set first, so the check below shows that the failure switched it off.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").run { isAccessible = true; get(swipe) as SwipeRefreshLayout.OnRefreshListener }.onRefresh()
        waitUntil("error view") { state.viewState == MultiStateView.VIEW_STATE_ERROR }
        assertFalse(swipe.isRefreshing)
        assertEquals("登录已过期，请重新登录", toast())

        CommonLibrary.getInstance().headerMap = signedIn
        // With the headers restored, the error view's retry button reloads the content.
        state.getView(MultiStateView.VIEW_STATE_ERROR)!!.findViewById<View>(com.kennyc.view.R.id.bt_retry).performClick()
        waitUntil("content") { state.viewState == MultiStateView.VIEW_STATE_CONTENT }
        assertEquals("总房屋 : 18", text(page, R.id.room_num))
    }

    @Test
    fun pickingACommunityReloadsItsStatistics() {
        val (_, page) = home()
        page.findViewById<View>(R.id.tv_left).performClick()
        // The community chooser is a PopupWindow, found as the latest one the application's shadow
        // recorded.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val rows = rows(popup.contentView.findViewById<RecyclerView>(R.id.rv_list))
        assertEquals(listOf("阳光小区", "翠湖花园"), rows.map { text(it, R.id.tv_name) })
        // Only the current community's row shows the check mark.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.iv_check).visibility })

        // Choosing row 1 closes the popup and shows a progress dialog while the second community
        // loads. The dialog closes once its figures arrive.
        rows[1].performClick()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress is ProgressDialog && progress.isShowing)
        assertFalse(popup.isShowing)
        waitUntil("statistics of 翠湖花园") { text(page, R.id.room_num) == "总房屋 : 4" }
        assertFalse(progress.isShowing)
        assertEquals(listOf("翠湖花园", "1", "人口总数 : 3"), listOf(R.id.tv_left, R.id.room_pre_warning_num, R.id.person_num).map { text(page, it) })
        // The choice is stored as position 1 in SPUtils, and the cached current community follows
        // it, with id 2.
        assertEquals(1, SPUtils.getInstance().getInt(Constant.CURRENT_COMMUNITY_POSITION))
        assertEquals(2, ACacheUtil.getCurrentCommunity()!!.communityId)
    }

    @Test
    fun warningCardsOpenTheCurrentCommunitysWarnings() {
        val (main, page) = home()
        for ((card, screen) in listOf(R.id.room_pre_warning to RoomPreWarningActivity::class.java,
                R.id.person_pre_warning to AttackPreWarningActivity::class.java,
                R.id.key_point_police_pre_waring to PersonPreWarningActivity::class.java)) {
            page.findViewById<View>(card).performClick()
            // getBooleanExtra defaults to true, so this passes only if the card puts an explicit
            // "all" extra of false.
            assertFalse(shadowOf(main).peekNextStartedActivity().getBooleanExtra("all", true))
            follow(main, screen)
        }
    }

    @Test
    fun tabEntriesOpenTheirScreensOnceHomeDataIsCached() {
        val (main, _) = home()
        val tabs = listOf(
                Triple(R.id.tab_person_manage, 1, listOf(R.id.room_person_img to RoomPersonActivity::class.java,
                        R.id.person_room_img to PersonRoomManageActivity::class.java)),
                Triple(R.id.tab_pre_warning, 2, listOf(R.id.ll_attack_pre_warning to AttackPreWarningActivity::class.java,
                        R.id.ll_person_pre_warning to PersonPreWarningActivity::class.java,
                        R.id.ll_room_pre_warning to RoomPreWarningActivity::class.java)),
                Triple(R.id.tab_police_service, 3, listOf(R.id.ll_search to PersonSearchActivity::class.java,
                        R.id.ll_door to OpenDoorActivity::class.java, R.id.ll_article to PoliceHandleActivity::class.java,
                        R.id.ll_behavior to MovePathActivity::class.java)))
        // nextStartedActivity consumes each start, so every entry is checked against its own
        // started screen.
        for ((id, position, entries) in tabs) {
            val view = tab(main, id, position)
            for ((entry, screen) in entries) {
                view.findViewById<View>(entry).performClick()
                assertEquals(screen.name, shadowOf(main).nextStartedActivity?.component?.className)
            }
        }
    }

    @Test
    fun tabsAskForHomeDataBeforeItIsCached() {
        // a session the server no longer knows: the home page can't load, so nothing is cached
        SPUtils.getInstance().put(Constant.User.TOKEN, "gone")
        SPUtils.getInstance().put(Constant.User.ID, "1")
        // With a token and id stored, the splash screen goes to the main screen, whose home
        // request then fails.
        val main = follow(launch(SplashActivity::class.java), MainActivity::class.java)
        waitUntil("home error") { toast() == "登录已过期，请重新登录" }
        // Drops the permission request's start, so the null check below sees only what the entries
        // start.
        dropStarts(main)
        for ((id, position, entry) in listOf(Triple(R.id.tab_person_manage, 1, R.id.room_person_img),
                Triple(R.id.tab_pre_warning, 2, R.id.ll_gasoline_pre_warning), Triple(R.id.tab_police_service, 3, R.id.ll_search))) {
            // Resetting the toasts makes sure the asserted toast came from this entry.
            ShadowToast.reset()
            tab(main, id, position).findViewById<View>(entry).performClick()
            assertEquals("请初始化首页数据之后再尝试操作", toast())
            assertNull(shadowOf(main).nextStartedActivity)
        }
    }

    @Test
    fun gasolineEntryOpensItsPage() {
        val (main, _) = home()
        tab(main, R.id.tab_pre_warning, 2).findViewById<View>(R.id.ll_gasoline_pre_warning).performClick()
        val gasoline = follow(main, GasolinePreWarningActivity::class.java)
        assertEquals("加油上限预警", text(gasoline.window.decorView, R.id.tv_middle))
        // The title bar's left button finishes the screen.
        gasoline.findViewById<View>(R.id.rl_left).performClick()
        assertTrue(gasoline.isFinishing)
    }

    /** Shows the scanner a camera frame holding a QR code of [code], once spotting has started. */
    private fun show(scan: ScanQRCodeActivity, code: String) {
        val view = scan.findViewById<ZXingView>(R.id.qr_code)
        val camera = QRCodeView::class.java.getDeclaredField("mCamera").run { isAccessible = true; get(view) as Camera }
        // Two seconds of looper time let the scanner open the camera and begin taking preview
        // frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val size = camera.parameters.previewSize
        // The code is drawn as a square in the top-left corner, as large as the shorter preview
        // side.
        val side = minOf(size.width, size.height)
        val qr = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side)
        // The frame is sized as NV21, the camera's default preview format: width × height luma
        // bytes, then half as many chroma bytes, all set to 128 for no colour. A 640 × 480 preview
        // would give 460800 bytes.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width)
            // Luma 0 (black) marks each module of the code. -1, the byte 0xFF (white), fills the
            // rest, including everything outside the square.
            frame[y * size.width + x] = if (x < side && y < side && qr[x, y]) 0 else -1
        shadowOf(camera).invokePreviewCallback(frame)
    }

    private fun scanner(): ScanQRCodeActivity {
        // The permission is granted before the main screen starts, so the scanner can use the
        // camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (main, page) = home()
        page.findViewById<View>(R.id.rl_right).performClick()
        return follow(main, ScanQRCodeActivity::class.java)
    }

    @Test
    fun scanningABlockCodeOpensTheBlock() {
        val scan = scanner()
        show(scan, "CFP-QR-BLOCK-11")
        waitUntil("block screen") { shadowOf(scan).peekNextStartedActivity() != null }
        val block = follow(scan, BuildingInfoActivity::class.java)
        assertEquals("1幢信息", text(block.window.decorView, R.id.tv_middle))
        assertTrue(scan.isFinishing)
    }

    @Test
    fun scanningUnknownAndRoomCodes() {
        val scan = scanner()
        show(scan, "CFP-QR-NOTHING")
        // The toast carries the server's message. The scanner stays open, so the next frame is
        // scanned on the same screen.
        waitUntil("server's message") { toast() == "无法识别的二维码" }
        assertFalse(scan.isFinishing)

        show(scan, "CFP-QR-ROOM-1")
        waitUntil("room screen") { shadowOf(scan).peekNextStartedActivity() != null }
        val room = shadowOf(scan).peekNextStartedActivity()
        // A room code starts the room screen with that room's name and id as extras.
        assertEquals(listOf<Any?>("101室", 1), listOf(room.getStringExtra(Constant.ROOM_NAME), room.getIntExtra(Constant.ROOM_ID, 0)))
        follow(scan, RoomInfoActivity::class.java)
        assertTrue(scan.isFinishing)
    }

    @Test
    fun scannerWithoutCameraLeaves() {
        val scan = launch(ScanQRCodeActivity::class.java)
        // Without a granted camera permission, the scanner asks for it on launch. Denying it gives
        // a toast and finishes the screen.
        val asked = shadowOf(scan).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("缺少相机权限，请到系统设置中开启权限", toast())
        assertTrue(scan.isFinishing)
    }
}
