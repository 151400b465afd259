package com.eldatia.cloudforpolice

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.ui.activity.LoginActivity
import com.eldatia.cloudforpolice.ui.activity.MainActivity
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Base of the job tests: the app runs in Robolectric against the server replacement, whose address the
 * app's base-URL setting (app.url) takes before the Application starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("app.url", StubServer.start())
        }
    }

    @Before
    fun cleanState() {
        StubServer.reset()
        // utilcode keeps one SharedPreferences object for the whole run: start every test signed out
        SPUtils.getInstance().clear()
        dropMainPages()
    }

    /** FragmentFactory keeps the main screen's tab pages for the whole run: a new main screen must get new ones. */
    fun dropMainPages() {
        val pages = FragmentFactory::class.java.getDeclaredField("mMainFragmentMap\$delegate").apply { isAccessible = true }
        ((pages.get(FragmentFactory) as Lazy<*>).value as MutableMap<*, *>).clear()
        // and a warning screen's pages until that screen is destroyed
        FragmentFactory.clearPersonPreWarningFragment()
        FragmentFactory.clearRoomPreWarningFragment()
        FragmentFactory.clearAttackPreWarningFragment()
    }

    /** Runs the main looper until [done] holds, while the requests finish on their own threads. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().get()

    /** The activity that [from] started, launched with its intent, checked to be of [type]. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        assertEquals(type.name, next.component!!.className)
        return launch(type, next)
    }

    /** Signs in through the login screen and returns the main screen it opens. */
    fun signIn(account: String = "police01", password: String = "123456"): MainActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_account)!!.setText(account)
        login.findViewById<EditText>(R.id.et_pwd)!!.setText(password)
        login.findViewById<View>(R.id.tv_login)!!.performClick()
        waitUntil("sign-in") { shadowOf(login).peekNextStartedActivity() != null }
        val main = follow(login, MainActivity::class.java)
        // the main screen's permission request is recorded as a started activity: forget it
        while (shadowOf(main).nextStartedActivity != null) Unit
        return main
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The texts of the visible TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays the list out so that its rows are bound, and returns the row views shown. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
