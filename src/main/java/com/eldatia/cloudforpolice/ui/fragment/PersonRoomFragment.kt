/*
 * Sets up the person and room management screen: a fixed header title and two image buttons, each
 * opening its own management activity. The buttons depend on home data cached through ACacheUtil.
 * setupView hides the header's left control, sets the title, and wires the clicks only when a
 * cache exists. Without a cache, it instead shows a short toast asking the user to initialise the
 * home data first. Loading is handed to the presenter in init.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blackflagbin.common.base.BaseFragment
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomContract
import com.eldatia.cloudforpolice.mvp.presenter.PersonRoomPresenter
import com.eldatia.cloudforpolice.ui.activity.PersonRoomManageActivity
import com.eldatia.cloudforpolice.ui.activity.RoomPersonActivity
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class PersonRoomFragment : BaseFragment<ApiService, PersonRoomContract.IPersonRoomPresenter, Any>(), PersonRoomContract.IPersonRoomView {

    override fun getSwipeRefreshView(): SwipeRefreshLayout = mRootView.findViewById(R.id.swiperefreshlayout) as SwipeRefreshLayout

    override fun getMultiStateView(): MultiStateView = mRootView.findViewById(R.id.multi_stateview) as MultiStateView
    override fun getLayoutResId(): Int = R.layout.fragment_person_room

    override fun setupView() {
        (view!!.findViewById(R.id.rl_left) as RelativeLayout).visibility = View.GONE
        (view!!.findViewById(R.id.tv_middle) as TextView).text = "人房管理"
        // The cache is checked once, at setup, so without a cache the buttons keep no click
        // handlers until the view is set up again.
        if (!ACacheUtil.hasCache()) {
            Toast.makeText(activity, "请初始化首页数据之后再尝试操作", Toast.LENGTH_SHORT).show()
        } else {
            (view!!.findViewById(R.id.room_person_img) as ImageView).onClick {
                // Rechecked on each tap: a cache can exist with an empty community list, and then
                // the tap does nothing.
                if (ACacheUtil.getCommunityList().isNotEmpty())
                    startActivity<RoomPersonActivity>()
            }

            (view!!.findViewById(R.id.person_room_img) as ImageView).onClick {
                if (ACacheUtil.getCommunityList().isNotEmpty()) {
                    startActivity<PersonRoomManageActivity>()
                }
            }
        }
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun getPresenter(): PersonRoomContract.IPersonRoomPresenter {
        return PersonRoomPresenter(this)
    }

    override fun showContentView(data: Any) {

    }
}
