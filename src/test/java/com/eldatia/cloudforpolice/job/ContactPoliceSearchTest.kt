/*
 * Covers the ID-number search. A found person opens a detail screen listing their warnings, and
 * each warning opens its own screen. An empty, short or long query is answered with a toast and
 * loads no results. Results are awaited on the adapters' item lists rather than on laid-out rows.
 */
package com.eldatia.cloudforpolice.job

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.ui.activity.AttackPersonDetailActivity
import com.eldatia.cloudforpolice.ui.activity.CheckDetailActivity
import com.eldatia.cloudforpolice.ui.activity.KeyPointPersonInfoActivity
import com.eldatia.cloudforpolice.ui.activity.PersonSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContactPoliceSearchTest : JobTest() {
    /**
     * The adapter's item list excludes its header view. So a size of 3 below goes with four rows:
     * the person header plus three warnings.
     */
    private fun data(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data

    private fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    @Test
    fun searchOpensPersonWithWarningsAndTheirDetails() {
        signIn()
        val search = launch(PersonSearchActivity::class.java)
        search.findViewById<SearchView>(R.id.search_view).setQuery("110105198806300096", false)
        search.findViewById<View>(R.id.tv_search).performClick()
        val found = search.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil("search") { data(found).isNotEmpty() }
        assertTrue(texts(rows(found)[0]).containsAll(listOf("赵磊", "涉毒人员")))
        rows(found)[0].performClick()

        val detail = follow(search, AttackPersonDetailActivity::class.java)
        val warnings = detail.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil("warnings") { data(warnings).size == 3 }
        val shown = rows(warnings).map { texts(it) }
        assertTrue(shown[0].containsAll(listOf("赵磊", "男", "汉族", "1988-06-30", "13910012924", "110105198806300096", "涉毒人员")))
        // Each warning row is picked out by its one text holding " : ", the level followed by the
        // reason.
        assertEquals(listOf("非常严重 : 与民警发生肢体冲突", "严重 : 多次拨打110恶意报警", "较重 : 冲闯警戒区域"),
                shown.drop(1).take(3).map { row -> row.first { it.contains(" : ") } })

        // Row 1, the first warning, opens KeyPointPersonInfoActivity. Row 3 opens
        // CheckDetailActivity with its check result.
        rows(warnings)[1].performClick()
        val unchecked = follow(detail, KeyPointPersonInfoActivity::class.java)
        waitUntil("warning") { screenTexts(unchecked).contains("非常严重 : 与民警发生肢体冲突") }
        rows(warnings)[3].performClick()
        val checked = follow(detail, CheckDetailActivity::class.java)
        waitUntil("check") { screenTexts(checked).contains("已批评教育") }
    }

    @Test
    fun emptyOrBadIdNumberIsNotSearched() {
        signIn()
        val search = launch(PersonSearchActivity::class.java)
        val query = search.findViewById<SearchView>(R.id.search_view)
        val shown = ShadowToast.shownToastCount()
        search.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入查询内容", toast())
        // 17 digits, one short of an 18-digit ID number, gets the wrong-ID toast.
        query.setQuery("11010519880630009", false)
        search.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入正确的身份证号", toast())
        // 19 digits, submitted through the query's submit flag instead of the button, raises a
        // third toast, which is counted but not read.
        query.setQuery("1101051988063000961", true)
        assertEquals(shown + 3, ShadowToast.shownToastCount())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the looper runs the list is still empty, so none of these inputs loaded results.
        assertTrue(data(search.findViewById(R.id.rv_list)).isEmpty())
    }
}
