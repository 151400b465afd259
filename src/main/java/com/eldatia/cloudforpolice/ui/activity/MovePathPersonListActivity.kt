/*
 * Shows the people that match a movement-path search and opens a detail screen for the one tapped.
 * The search criteria arrive as a serialized MovePathSearchEntity under "queryMap" in
 * onExtraBundleReceived. init and the error-retry button both pass its query map to the
 * presenter's initData, and the result comes back through showContentView, which swaps it into the
 * adapter. mSearchEntity and mAdapter are lateinit, so the bundle must be received before init or
 * a retry tap, and initView must run before showContentView, or Kotlin throws on the first read.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.MovePathSearchEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MovePathPersonListContract
import com.eldatia.cloudforpolice.mvp.presenter.MovePathPersonListPresenter
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PersonListAdapter

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

class MovePathPersonListActivity : BaseActivity<ApiService, MovePathPersonListContract.IMovePathPersonListPresenter, Any>(),
        MovePathPersonListContract.IMovePathPersonListView {


    /**
     * Created in initView over mDataList, so it must exist before any data is shown.
     */
    private lateinit var mAdapter: PersonListAdapter

    /**
     * 搜索条件
     */
    private lateinit var mSearchEntity: MovePathSearchEntity

    /**
     * Handed to the adapter at construction as its starting list, so it is empty until the first
     * result arrives.
     */
    private val mDataList = ArrayList<CommunityUser>()

    /**
     * Reports the pause to MobclickAgent analytics, paired with the onResume call below.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this@MovePathPersonListActivity)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this@MovePathPersonListActivity)
    }
    /**
     * Returning null gives this screen no pull-to-refresh view, so reloading goes through init and
     * the retry button.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return findViewById(R.id.mMultiStateView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_path_person_list
    }

    override fun getPresenter(): MovePathPersonListContract.IMovePathPersonListPresenter {
        return MovePathPersonListPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mSearchEntity = bundle.getSerializable("queryMap") as MovePathSearchEntity
    }

    override fun initView() {
        super.initView()
        // Retry puts the MultiStateView back into its loading state before repeating the request
        // with the same search criteria, so the error view is replaced while the request runs.
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mSearchEntity.getQueryMap())
        }

        val tvTitle = findViewById<TextView>(R.id.tv_middle)
        tvTitle.text = "人员列表"
        val rlLeft = findViewById<RelativeLayout>(R.id.rl_left)

        rlLeft.onClick { onBackPressed() }

        mAdapter = PersonListAdapter(mDataList)
        // The parent of rv_list is passed only so the empty view gets matching layout params;
        // attachToRoot false leaves attaching to the adapter, which shows the view when the list
        // is empty.
        val noDataView: View = layoutInflater.inflate(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rv_list).parent as ViewGroup, false)
        mAdapter.emptyView = noDataView
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the row from the adapter's own data rather than mDataList, so the position
                // indexes the list the adapter is currently showing.
                val dataList = adapter.data as List<CommunityUser>
                val person = dataList[position]

                startActivity(MovePathPersonDetailActivity::class.java, bundleOf("person" to person))
            }

        })

        val rvList = findViewById<RecyclerView>(R.id.rv_list)

        rvList.layoutManager = LinearLayoutManager(this@MovePathPersonListActivity, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = mAdapter
    }

    override fun init() {
        mPresenter.initData(mSearchEntity.getQueryMap())
    }

    /**
     * The presenter's result arrives as Any and is cast to a list of CommunityUser; replaceData
     * swaps in the whole list rather than appending.
     */
    override fun showContentView(data: Any) {
        mAdapter.replaceData(data as List<CommunityUser>)
    }

}
