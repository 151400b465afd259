/*
 * Covers the police-handling rules list. The tests check paging by 20, pull-to-refresh, opening a
 * rule's content, and the type popup that filters the list. `open` signs in, launches the screen
 * and waits for the first data. `names` reads the rule titles from the rows currently built.
 * `popupRows` clicks the type selector and returns the rows of the newest popup, so every call
 * reopens the popup.
 */
package com.eldatia.cloudforpolice.job

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.ui.activity.PoliceHandleActivity
import com.eldatia.cloudforpolice.ui.activity.StardardContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Police-handling rules: the list paged by 20, refresh, the type popup and a rule's content. */
class PoliceHandleTest : JobTest() {
    private lateinit var screen: PoliceHandleActivity
    private val list get() = screen.findViewById<RecyclerView>(R.id.rv_list)
    /**
     * This is the adapter's full loaded list. It grows as pages are appended and is replaced on
     * refresh or filter.
     */
    private val data get() = (list.adapter as BaseQuickAdapter<*, *>).data

    private fun open() {
        signIn()
        screen = launch(PoliceHandleActivity::class.java)
        waitUntil("the rules") { data.isNotEmpty() }
    }

    /**
     * Rows without `tv_info`, such as the footer, are skipped.
     */
    private fun names() = rows(list).mapNotNull { it.findViewById<TextView>(R.id.tv_info)?.text?.toString() }

    @Test
    fun rulesComeTwentyAtATimeAndRefreshStartsOver() {
        open()
        assertEquals("警情处理规范", screen.findViewById<TextView>(R.id.tv_middle).text.toString())
        assertEquals(20, names().size) // laying out binds the footer, which asks for page 2
        // A total of 25 means page 2 brought 5 rules. That is fewer than 20, so the list ends and
        // the footer shows the no-more-data text checked below.
        waitUntil("page 2") { data.size == 25 }
        assertEquals("重点目标防范", names().last())
        assertEquals("没有更多数据", texts(rows(list).last()).single())
        screen.onRefresh() // what the pull-down calls
        // Refreshing starts again from page 1, so the data shrinks back to 20.
        waitUntil("page 1 again") { data.size == 20 }
    }

    @Test
    fun tapOpensTheRuleContent() {
        open()
        // Row 1 is the second rule, and its title and content are checked on the opened screen.
        rows(list)[1].performClick()
        val content = follow(screen, StardardContentActivity::class.java)
        assertEquals(listOf("规范内容", "报警电话回访规范", "对已处置警情，应在24小时内对报警人进行回访并记录回访结果。"),
                listOf(R.id.tv_middle, R.id.tv_title, R.id.tv_content).map { content.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun typePopupFiltersTheRules() {
        open()
        val choices = popupRows()
        assertEquals(listOf("全部类型", "接警", "指挥调度", "出警", "现场出警", "治安类", "刑事类", "群体性事件类", "事故类",
                "纠纷类", "求助类", "暴恐类"), choices.map { it.findViewById<TextView>(R.id.tv_name).text.toString().trim() })
        // Index 11 is the last choice.
        choices[11].performClick()
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        assertEquals("暴恐类", screen.findViewById<TextView>(R.id.tv_type).text.toString())
        // Filtering replaces the data with only that type's 3 rules.
        waitUntil("the 暴恐类 rules") { data.size == 3 }
        assertEquals(listOf("暴恐事件先期处置", "可疑爆炸物处置", "重点目标防范"), names())
        // reopened, the popup ticks the last choice; "全部类型" drops the filter
        val again = popupRows()
        // Only index 11, the choice last picked, shows its tick.
        assertEquals((0..11).map { it == 11 }, again.map { it.findViewById<View>(R.id.iv_check).visibility == View.VISIBLE })
        again[0].performClick()
        // Picking "全部类型" clears the filter and reloads page 1, which has 20 rules.
        waitUntil("all rules") { data.size == 20 }
        assertEquals("全部类型", screen.findViewById<TextView>(R.id.tv_type).text.toString())
    }

    private fun popupRows(): List<View> {
        screen.findViewById<View>(R.id.ll_choose_type).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        return rows(popup.contentView.findViewById(R.id.rv_list))
    }
}
