/*
 * Tests the settings tab reached from the main screen. The checks cover the user name, the cache
 * size and clearing it, the update tip, a push switch that persists after the main screen is
 * rebuilt, changing the password, and signing out. `settings` clicks the fifth tab, drains the
 * looper and returns that tab's fragment view. `click` finds a dialog button by its label. The
 * password and sign-out tests go beyond the screens and check the server side: the old password
 * stops working, and the old token is refused after sign-out.
 */
package com.eldatia.cloudforpolice.job

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.ui.activity.ChangePwdActivity
import com.eldatia.cloudforpolice.ui.activity.LoginActivity
import com.eldatia.cloudforpolice.ui.activity.MainActivity
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** The settings tab: user, cache, push switch, update tip, change password and sign-out. */
class SettingTest : JobTest() {
    /** Opens the settings tab of [main] and returns its page. */
    private fun settings(main: MainActivity): View {
        // Index 4 matches `tab_setting`, the fifth tab.
        main.findViewById<View>(R.id.tab_setting).performClick()
        // The tab switch is posted, so the looper is drained before the fragment view is read.
        shadowOf(Looper.getMainLooper()).idle()
        return FragmentFactory.getMainFragment(4).view!!
    }

    private fun click(root: View, text: String) {
        // Depth-first search for a Button whose text equals `text`. A missing button makes the
        // `!!` below throw.
        fun find(v: View): View? = if (v is Button && v.text.toString() == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        find(root)!!.performClick()
    }

    @Test
    fun settingsShowUserAndCacheClearTheCacheAndTipTheUpdate() {
        // Glide keeps its disk cache, in an earlier test's cache folder, for the whole run
        Glide::class.java.getDeclaredMethod("tearDown").apply { isAccessible = true }.invoke(null)
        // This recreates the default Glide disk cache folder under the app's cache dir, so it is
        // the only content counted.
        val cache = File(RuntimeEnvironment.getApplication().cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).apply { mkdirs() }
        // 2048 bytes are shown as 2.00KB because 2048 / 1024 = 2.
        File(cache, "picture.0").writeBytes(ByteArray(2048))
        val page = settings(signIn())
        assertEquals("police01", page.findViewById<TextView>(R.id.tv_name).text.toString())
        val size = page.findViewById<TextView>(R.id.tv_cache_size)
        assertEquals("2.00KB", size.text.toString())
        page.findViewById<View>(R.id.rl_clear_cache).performClick()
        assertEquals("共释放2.00KB缓存空间", toast())
        // The label updates as soon as the click happens, while the file is deleted
        // asynchronously, which the wait below covers.
        assertEquals("0.0Byte", size.text.toString())
        waitUntil("the cache cleared") { !File(cache, "picture.0").exists() }
        // Resetting the toasts makes the null below show that clearing an empty cache shows no
        // toast.
        ShadowToast.reset()
        page.findViewById<View>(R.id.rl_clear_cache).performClick()
        assertNull(toast())
        page.findViewById<View>(R.id.rl_update).performClick()
        assertEquals("现在已经是最新版本", toast())
    }

    @Test
    fun pushSwitchIsKeptAcrossRestarts() {
        val push = settings(signIn()).findViewById<CompoundButton>(R.id.tg_push)
        // The push switch is off after sign-in.
        assertFalse(push.isChecked)
        push.performClick()
        // The main pages are dropped so the relaunched MainActivity builds a new settings page,
        // and the switch state must come from storage.
        dropMainPages()
        val again = settings(launch(MainActivity::class.java)).findViewById<CompoundButton>(R.id.tg_push)
        assertTrue(again.isChecked)
    }

    @Test
    fun changePasswordNeedsSixCharactersAndTheOldOneThenSignsInWithTheNewOnly() {
        val main = signIn()
        settings(main).findViewById<View>(R.id.rl_change_pwd).performClick()
        val change = follow(main, ChangePwdActivity::class.java)
        fun submit(old: String, new: String) {
            change.findViewById<EditText>(R.id.et_old_pwd).setText(old)
            change.findViewById<EditText>(R.id.et_new_pwd).setText(new)
            change.findViewById<View>(R.id.tv_ok).performClick()
        }
        // A five-character new password is refused.
        submit("123456", "abcde")
        assertEquals("密码最少6位", toast())
        // A five-character old password is refused too, so both fields are checked for length
        // before any request.
        submit("12345", "abcdef")
        assertEquals("密码最少6位", toast())
        // A six-character wrong old password gets past the local checks. The server refuses it,
        // and the screen stays open.
        submit("654321", "abcdef")
        waitUntil("the server's refusal") { toast() == "原密码错误" }
        assertFalse(change.isFinishing)
        submit("123456", "abcdef")
        waitUntil("the change") { change.isFinishing }
        assertEquals("修改成功", toast())

        // A fresh login screen with the old password must now fail, which shows that the server
        // stored the change.
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_account).setText("police01")
        login.findViewById<EditText>(R.id.et_pwd).setText("123456")
        login.findViewById<View>(R.id.tv_login).performClick()
        waitUntil("the old password refused") { toast() == "用户名或密码错误" }
        // Sign-in with the new password must succeed.
        signIn(password = "abcdef")
    }

    @Test
    fun signOutAsksThenEndsTheSessionClearsUserAndCacheAndOpensLoginOnAFreshTask() {
        val main = signIn()
        // An entry put in the cache shows whether sign-out clears the cache.
        ACacheUtil.aCache.put("kept", "value")
        val page = settings(main)
        page.findViewById<View>(R.id.tv_logout).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(texts(ask.window!!.decorView).contains("是否退出登录?"))
        click(ask.window!!.decorView, "取消")
        assertFalse(ask.isShowing)
        // Cancelling keeps the stored token.
        assertTrue(SPUtils.getInstance().getString(Constant.User.TOKEN).isNotEmpty())

        page.findViewById<View>(R.id.tv_logout).performClick()
        click(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView, "确定")
        waitUntil("sign-out") { main.isFinishing }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val fresh = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Both flags must be present, so the login screen starts on a new, cleared task.
        assertEquals(fresh, next.flags and fresh)
        assertEquals("", SPUtils.getInstance().getString(Constant.User.TOKEN))
        assertNull(ACacheUtil.aCache.getAsObject("kept"))
        // the server ended the session: a request with the old token is refused
        val change = launch(ChangePwdActivity::class.java)
        change.findViewById<EditText>(R.id.et_old_pwd).setText("123456")
        change.findViewById<EditText>(R.id.et_new_pwd).setText("abcdef")
        change.findViewById<View>(R.id.tv_ok).performClick()
        waitUntil("the refusal") { toast() == "登录已过期，请重新登录" }
    }
}
