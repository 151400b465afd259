/*
 * Drives the movement-path search from the form to the matching people, then to one person's
 * details and their dated address history. Both tests sign in first. They then launch a screen,
 * click through, and follow the started activity to the next screen. `shown` waits for a list to
 * load and keeps only the data rows, which are the ones that carry a given view id. The first test
 * checks the form's validation and filtering. The second starts the people list directly with a
 * prepared query and reads the person and history screens.
 */
package com.eldatia.cloudforpolice.job

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.MovePathSearchEntity
import com.eldatia.cloudforpolice.ui.activity.MovePathActivity
import com.eldatia.cloudforpolice.ui.activity.MovePathPersonDetailActivity
import com.eldatia.cloudforpolice.ui.activity.MovePathPersonListActivity
import com.eldatia.cloudforpolice.ui.activity.MovePathSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The movement-path search, its people, a person and the person's movement history. */
class MovePathTest : JobTest() {
    /**
     * Reads the text of each id inside one view, in the order of `ids`.
     */
    private fun texts(v: View, ids: List<Int>) = ids.map { text(v, it) }

    /** The rows of [a]'s list that carry [id], once the list has loaded. */
    private fun shown(a: Activity, list: Int, id: Int): List<View> {
        // Rows arrive asynchronously, so this waits until at least one row has the id. The list is
        // looked up again afterwards because rows without that id, such as headers or footers, are
        // dropped.
        waitUntil("rows") { rows(a.findViewById(list)).any { it.findViewById<View>(id) != null } }
        return rows(a.findViewById<RecyclerView>(list)).filter { it.findViewById<View>(id) != null }
    }

    @Test
    fun searchNeedsOneFieldAndFiltersByPhoneOrIdNumber() {
        signIn()
        val form = launch(MovePathActivity::class.java)
        assertEquals("行动轨迹查询", text(form.window.decorView, R.id.tv_middle))
        // Fills the three fields and submits. It returns null when no activity was started,
        // meaning validation stopped the search. Otherwise it returns the names listed on the
        // people screen it opens.
        fun search(name: String, phone: String, idNum: String): List<String>? {
            form.findViewById<EditText>(R.id.et_name).setText(name)
            form.findViewById<EditText>(R.id.et_phone).setText(phone)
            form.findViewById<EditText>(R.id.et_id_num).setText(idNum)
            form.findViewById<View>(R.id.tv_search).performClick()
            if (shadowOf(form).peekNextStartedActivity() == null) return null
            val people = follow(form, MovePathPersonListActivity::class.java)
            return shown(people, R.id.rv_list, R.id.tv_name).map { text(it, R.id.tv_name) }
        }

        // Blank and whitespace-only values are treated as empty, so nothing starts and a toast
        // asks for at least one condition.
        assertNull(search(" ", "", "  "))
        assertEquals("请输入至少一项查询条件", toast())
        // Phone alone and ID number alone each narrow the results to a single person.
        assertEquals(listOf("孙强"), search("", "13910014386", ""))
        assertEquals(listOf("杨帆"), search("", "", "11010519811111035X"))
    }

    @Test
    fun personShowsIdentityTagsAndHistoryNewestFirst() {
        signIn()
        // The `queryMap` extra is what the search form passes on. Building it here skips the form
        // and searches by name.
        val people = launch(MovePathPersonListActivity::class.java,
                Intent().putExtra("queryMap", MovePathSearchEntity(hashMapOf("name" to "孙强"))))
        shown(people, R.id.rv_list, R.id.tv_name)[0].performClick()
        val person = follow(people, MovePathPersonDetailActivity::class.java)
        assertEquals(listOf("孙强", "男", "汉族", "1990-12-05", "13910014386", "110105199012050130"),
                texts(person.window.decorView, listOf(R.id.tv_name, R.id.tv_sex, R.id.tv_race, R.id.tv_age, R.id.tv_phone, R.id.tv_id_num)))
        // The identity tags come from the flow layout, and this person has only one.
        assertEquals(listOf("刑满释放人员"), texts(person.findViewById(R.id.flow_layout)))

        person.findViewById<View>(R.id.rl_move_path).performClick()
        val history = follow(person, MovePathSearchActivity::class.java)
        val line = listOf(R.id.tv_address, R.id.tv_path, R.id.tv_time)
        // History rows are expected newest first: the two November entries come before the January
        // one, which keeps the move-out dated after the earlier move-in.
        assertEquals(listOf(listOf("阳光小区1幢1单元102室", "入住", "2025-11-20"),
                listOf("阳光小区1幢1单元202室", "迁出", "2025-11-15"),
                listOf("阳光小区1幢1单元202室", "入住", "2025-01-10")),
                shown(history, R.id.recyclerView, R.id.tv_address).map { texts(it, line) })
    }
}
