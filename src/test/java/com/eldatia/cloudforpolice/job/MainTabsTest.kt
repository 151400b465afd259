/*
 * Checks that the main screen shows exactly one page per bottom tab and needs two back presses to
 * close. The first test clicks tabs in a fixed order and, after each click, checks which child of
 * the page container is visible and which tab label is drawn in blue. The second test presses
 * back, waits past the exit window, and presses back twice more. Each test starts from the main
 * activity that `signIn()` returns.
 */
package com.eldatia.cloudforpolice.job

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The main screen: five bottom tabs, one page shown at a time, and back twice to leave. */
class MainTabsTest : JobTest() {
    /**
     * These are the tab views in bar order, so the position of an id here is the index that
     * `FragmentFactory.getMainFragment` is called with and the child index checked in the bottom
     * bar.
     */
    private val tabs = intArrayOf(R.id.tab_main, R.id.tab_person_manage, R.id.tab_pre_warning, R.id.tab_police_service, R.id.tab_setting)

    @Test
    fun eachTabShowsOnlyItsPageAndHighlightsItself() {
        val main = signIn()
        val pages = main.findViewById<ViewGroup>(R.id.rl_fragment)
        val bar = main.findViewById<ViewGroup>(R.id.bottomNavigation)
        val blue = main.resources.getColor(R.color.blue)
        // The order goes out to the last tab and then comes back through 1 and 0, so it also
        // checks that returning to an earlier tab hides the page that was shown before it.
        for (tab in listOf(0, 1, 2, 3, 4, 1, 0)) {
            main.findViewById<View>(tabs[tab]).performClick()
            // Clicking a tab posts work to the main looper, so the looper is drained before the
            // views are inspected.
            shadowOf(Looper.getMainLooper()).idle()
            // This collects every visible child of the page container, so a page left visible by
            // an earlier tab makes the list longer and the assertion fails.
            val shown = (0 until pages.childCount).map { pages.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
            assertEquals("tab $tab", listOf(FragmentFactory.getMainFragment(tab).view), shown)
            // Each bar child is read as a LinearLayout whose second child is the label. The result
            // is the indices of the blue labels, so exactly one lit tab is required.
            val lit = tabs.indices.filter { ((bar.getChildAt(it) as LinearLayout).getChildAt(1) as TextView).currentTextColor == blue }
            assertEquals(listOf(tab), lit)
        }
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = signIn()
        main.onBackPressed()
        assertEquals("再按一次退出", toast())
        // 2100 ms is just past the two-second window, so the next press starts a new window rather
        // than closing the screen.
        Thread.sleep(2100) // the window runs on the wall clock
        main.onBackPressed()
        // This press only opens a new window; the press after it falls inside that window and
        // finishes the activity.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
