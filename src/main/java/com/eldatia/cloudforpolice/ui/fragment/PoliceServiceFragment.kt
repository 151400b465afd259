/*
 * Builds a police-work menu screen whose four entries each open another activity, but only when
 * cached data is present. setupView sets the header title and hides the left header area. If
 * ACacheUtil reports no cache, it shows a toast and returns before any click handler is attached.
 * init hands loading to the presenter, and showContentView ignores whatever the presenter
 * delivers.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blackflagbin.common.base.BaseFragment
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.PoliceServiceContract
import com.eldatia.cloudforpolice.mvp.presenter.PoliceServicePresenter
import com.eldatia.cloudforpolice.ui.activity.MovePathActivity
import com.eldatia.cloudforpolice.ui.activity.OpenDoorActivity
import com.eldatia.cloudforpolice.ui.activity.PersonSearchActivity
import com.eldatia.cloudforpolice.ui.activity.PoliceHandleActivity
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class PoliceServiceFragment : BaseFragment<ApiService, PoliceServiceContract.IPoliceServicePresenter, Any>(), PoliceServiceContract.IPoliceServiceView {
    /**
     * Returning null gives the base class no swipe-to-refresh view for this screen.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView {
        // The layout must contain a MultiStateView with this id, or the cast throws.
        return mRootView.findViewById<View>(R.id.multiStateView) as MultiStateView
    }

    override fun getLayoutResId(): Int = R.layout.fragment_police

    override fun setupView() {
        super.setupView()
        // The `view!!` calls throw if setupView runs before the fragment's view exists.
        view!!.findViewById<TextView>(R.id.tv_middle).text = "警务工作"
        view!!.findViewById<RelativeLayout>(R.id.rl_left).visibility = View.GONE
        // Returning here leaves all four entries without click handlers, so taps do nothing until
        // setupView runs again with a cache present.
        if (!ACacheUtil.hasCache()) {
            Toast.makeText(activity!!, "请初始化首页数据之后再尝试操作", Toast.LENGTH_SHORT).show()
            return
        }
        // Entries only open their screens once a community list has been cached
        view!!.findViewById<LinearLayout>(R.id.ll_search).onClick {
            // The list is read again on every tap, so an empty cached list blocks navigation even
            // after setup succeeded.
            if (ACacheUtil.getCommunityList().isEmpty()) {
                return@onClick
            }
            startActivity<PersonSearchActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_door).onClick {
            if (ACacheUtil.getCommunityList().isEmpty()) {
                return@onClick
            }
            startActivity<OpenDoorActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_article).onClick {
            if (ACacheUtil.getCommunityList().isEmpty()) {
                return@onClick
            }
            startActivity<PoliceHandleActivity>()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_behavior).onClick {
            if (ACacheUtil.getCommunityList().isEmpty()) {
                return@onClick
            }
            startActivity<MovePathActivity>()
        }
    }

    override fun init() {
        // The presenter was built in getPresenter with this fragment as its view.
        mPresenter.initData()
    }

    override fun getPresenter(): PoliceServiceContract.IPoliceServicePresenter = PoliceServicePresenter(this)

    /**
     * The empty body means presenter results never change what this screen shows.
     */
    override fun showContentView(data: Any) {
    }

}
