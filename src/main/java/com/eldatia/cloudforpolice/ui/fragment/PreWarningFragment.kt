/*
 * Shows the warning-handling screen: a fixed title, a hidden left button and four entry layouts
 * that each open one warning activity (attack, person, room, gasoline). The entries are wired only
 * when ACacheUtil reports cached data. Otherwise a toast asks the user to load the home data
 * first, and no listener is set. Each tap then re-checks the cached community list and does
 * nothing if it is empty. The presenter is built by getPresenter and asked for data in init, but
 * showContentView discards whatever it delivers, so the screen content stays static.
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
import com.eldatia.cloudforpolice.mvp.contract.PreWarningContract
import com.eldatia.cloudforpolice.mvp.presenter.PreWarningPresenter
import com.eldatia.cloudforpolice.ui.activity.AttackPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.GasolinePreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.PersonPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.RoomPreWarningActivity

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * 预警处理界面 Fragment
 */
class PreWarningFragment: BaseFragment<ApiService, PreWarningContract.IPreWarningPresenter, Any>(), PreWarningContract.IPreWarningView{
    /**
     * No pull-to-refresh view is supplied for this screen.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        return mRootView.findViewById(R.id.multi_state_view)
    }

    /**
     * Left empty: presenter results are not rendered, and the four entries come from the fixed
     * layout.
     */
    override fun showContentView(data: Any) {}

    override fun getLayoutResId(): Int {
        return R.layout.fragment_pre_warning
    }

    override fun setupView() {
        super.setupView()
        val titleTextView = view!!.findViewById<TextView>(R.id.tv_middle)
        titleTextView.text = "预警处理" // 设置界面的标题
        view!!.findViewById<RelativeLayout>(R.id.rl_left).visibility = View.GONE // 不显示左侧按钮

        // 若缓存数据不为空，则初始化UI
        if (ACacheUtil.hasCache()) {
            // 为各个布局按钮设置点击监听
            val attackPreWarningLayout = view!!.findViewById<LinearLayout>(R.id.ll_attack_pre_warning)
            // The check runs at tap time, so an empty community list makes the tap silently do
            // nothing instead of opening a screen with no communities.
            attackPreWarningLayout.onClick { // 点击后，跳转至聚众冲击预警界面
                if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
                startActivity<AttackPreWarningActivity>()
            }
            val personPreWarningLayout = view!!.findViewById<LinearLayout>(R.id.ll_person_pre_warning)
            personPreWarningLayout.onClick { // 点击后，跳转至人员预警界面
                if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
                startActivity<PersonPreWarningActivity>()
            }
            val roomPreWarningLayout = view!!.findViewById<LinearLayout>(R.id.ll_room_pre_warning)
            roomPreWarningLayout.onClick { // 点击后，跳转至房屋预警界面
                if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
                startActivity<RoomPreWarningActivity>()
            }
            val gasolinePreWarningLayout = view!!.findViewById<LinearLayout>(R.id.ll_gasoline_pre_warning)
            gasolinePreWarningLayout.onClick { // 点击后，跳转至汽油预警界面
                if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
                startActivity<GasolinePreWarningActivity>()
            }
        } else { // 若缓存数据为空，则显示toast提示
            // In this branch no click listeners exist, so tapping any entry has no effect until
            // setupView runs again with a cache present.
            Toast.makeText(activity, "请初始化首页数据之后再尝试操作", Toast.LENGTH_SHORT).show()
        }
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun getPresenter(): PreWarningContract.IPreWarningPresenter {
        return PreWarningPresenter(this)
    }
}
