/*
 * A person-lookup screen: a query typed into a SearchView is checked against 15- or 18-character
 * ID-card formats and, if valid, trimmed and passed to the presenter's search. Validation runs
 * both from the search button and from the keyboard's submit action. Results come back through
 * showContentView and replace the list shown by PersonListAdapter. Tapping a row opens a detail
 * screen with that person in the bundle. mAdapter is lateinit and only assigned in initView, so
 * showContentView relies on initView having run first.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonSearchContract
import com.eldatia.cloudforpolice.mvp.presenter.PersonSearchPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonListAdapter

import kotlinx.android.synthetic.main.activity_person_search.*

import org.jetbrains.anko.appcompat.v7.coroutines.onQueryTextListener
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class PersonSearchActivity : BaseActivity<ApiService, PersonSearchContract.IPersonSearchPresenter, List<CommunityUser>>(), PersonSearchContract.IPersonSearchView {

    /**
     * Backing list given to the adapter at construction; later results go in through replaceData
     * rather than by reassigning this field.
     */
    private var mDataList: ArrayList<CommunityUser> = ArrayList()

    private lateinit var mAdapter: PersonListAdapter


    override fun onPause() {
        super.onPause()

        // Paired with the MobclickAgent.onResume call below, each made after the super call.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onResume(this)
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        // No swipe-refresh layout is given to the base class; results arrive only from an explicit
        // search.
        return null
    }

    override fun getMultiStateView(): MultiStateView {

        // The cast throws if msv_container in the layout is not a MultiStateView.
        return findViewById<View>(R.id.msv_container) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_person_search
    }

    override fun getPresenter(): PersonSearchContract.IPersonSearchPresenter {
        // Each call builds a new presenter bound to this view.
        return PersonSearchPresenter(this)
    }

    override fun init() {

    }

    override fun initView() {
        super.initView()

        val tv_middle = findViewById<TextView>(R.id.tv_middle)
        tv_middle.text = "触警人员查询"

        val rl_left = findViewById<RelativeLayout>(R.id.rl_left)
        rl_left.onClick {
            onBackPressed()
        }

        // style the text field inside the SearchView
        val searchText = search_view.findViewById<View>(R.id.search_src_text) as EditText
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        searchText.background = this.resources.getDrawable(R.drawable.shape_search)


        // Button path: an empty query shows a prompt; otherwise the text must pass the 18- or
        // 15-character ID-card check before it is trimmed and searched.
        tv_search.onClick {

            if (search_view.query.isEmpty()) {
                toast("请输入查询内容")
            } else if (!RegexUtils.isIDCard18(search_view.query) && !RegexUtils.isIDCard15(search_view.query)) {

                toast("请输入正确的身份证号")
            } else {

                mPresenter.search(search_view.query.toString().trim())
            }
        }

        // Keyboard-submit path repeats the button's checks; returning false leaves the event to
        // the SearchView's default handling.
        search_view.onQueryTextListener {
            onQueryTextSubmit {

                if (it.isNullOrEmpty()) {
                    toast("请输入查询内容")
                } else if (!RegexUtils.isIDCard18(it) && !RegexUtils.isIDCard15(it)) {
                    toast("请输入正确的身份证号")
                } else {

                    mPresenter.search(it.toString().trim())
                }

                false
            }
        }

        mAdapter = PersonListAdapter(mDataList)
        val inflater = this.layoutInflater
        val parent = rv_list.parent as ViewGroup
        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // when its data is empty.
        val noDataView = inflater.inflate(R.layout.layout_empty, parent, false)
        mAdapter.setEmptyView(noDataView)
        // The clicked row is read from adapter.data at that position and cast to CommunityUser
        // before being sent under the key "person".
        mAdapter.setOnItemClickListener { adapter, _, position ->

            startActivity(AttackPersonDetailActivity::class.java, bundleOf("person" to adapter.data[position] as CommunityUser))
        }
        rv_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter

        KeyboardUtils.hideSoftInput(this)
    }

    override fun showContentView(data: List<CommunityUser>) {

        // The whole list is swapped; an empty result shows the empty view set in initView.
        mAdapter.replaceData(data)
    }
}
