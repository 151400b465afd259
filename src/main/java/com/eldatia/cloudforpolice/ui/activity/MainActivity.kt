/*
 * Hosts the app's main screen, which has five tab fragments switched from a bottom navigation bar.
 * `init` stores the saved token and account id as request headers and wires each tab's click to
 * `switchFragment`. It then shows the first tab and asks for runtime permissions. `switchFragment`
 * hides all fragments, shows the chosen one, and then redraws every tab's icon and text color.
 * `mLastPosition` makes a repeat tap on the current tab do nothing. Leaving by back press needs
 * two presses within `FINISH_INTERVAL`, and `onResume`/`onPause` report the analytics session.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blackflagbin.common.base.BaseActivity
import com.blackflagbin.common.facade.CommonLibrary
import com.blankj.utilcode.util.SPUtils
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MainContract
import com.eldatia.cloudforpolice.mvp.presenter.MainPresenter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class MainActivity : BaseActivity<ApiService, MainContract.IMainPresenter, Any>(), MainContract.IMainView {

    /**
     * These positions index into three things at once: the children of `bottomNavigation`, the two
     * image arrays and `FragmentFactory` positions, so all three must stay in the same order.
     */
    private val TAB_MAIN_POSITION = 0
    private val TAB_PERSON_ROOM_POSITION = 1
    private val TAB_PRE_WARNING_POSITION = 2
    private val TAB_POLICE_SERVICE_POSITION = 3
    private val TAB_SETTING_POSITION = 4

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the toast.
     */
    private var mFirstBackTime = 0L
    private val FINISH_INTERVAL = 2000
    /**
     * Both arrays are indexed by tab position and need at least `FragmentFactory.getMainSize()`
     * entries.
     */
    private val mChooseImages = intArrayOf(R.mipmap.menu_home_on_3x, R.mipmap.menu_management_on_3x, R.mipmap.menu_bell_on_3x, R.mipmap.menu_police_on_3x, R.mipmap.menu_set_on_3x)
    private val mNotChooseImages = intArrayOf(R.mipmap.menu_home_3x, R.mipmap.menu_management_3x, R.mipmap.menu_bell_3x, R.mipmap.menu_police_3x, R.mipmap.menu_set_3x)

    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView? = null

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun showContentView(data: Any?) {
    }

    override fun getPresenter(): MainContract.IMainPresenter = MainPresenter(this)

    override fun init() {
        // The stored values are read once here, and a missing value becomes an empty string.
        CommonLibrary.getInstance().headerMap = hashMapOf(Pair("R-TOKEN", SPUtils.getInstance().getString(Constant.User.TOKEN, "")),
                Pair("R-ACCID", SPUtils.getInstance().getString(Constant.User.ID, "")))
        tab_main.onClick {
            switchFragment(TAB_MAIN_POSITION)
        }

        tab_person_manage.onClick {
            switchFragment(TAB_PERSON_ROOM_POSITION)
        }

        tab_pre_warning.onClick {
            switchFragment(TAB_PRE_WARNING_POSITION)
        }

        tab_police_service.onClick {
            switchFragment(TAB_POLICE_SERVICE_POSITION)
        }

        tab_setting.onClick {
            switchFragment(TAB_SETTING_POSITION)
        }

        // `mLastPosition` is still -1 here, so this first call always runs.
        switchFragment(TAB_MAIN_POSITION)
        requestPermission()
    }

    /**
     * The body is empty and does not call super, so nothing is written to the bundle for this
     * activity.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle?) {
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The subscriber is empty, so nothing here reacts to a grant or a denial.
            RxPermissions(this).request(Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE).subscribe {
            }
        }
    }

    /**
     * -1 means no tab has been shown yet.
     */
    private var mLastPosition = -1

    private fun switchFragment(position: Int) {
        if (mLastPosition != position) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = FragmentFactory.getMainFragment(position)
            // The fragment is only added when it is not attached yet, so later visits to the same
            // tab do not add it twice.
            if (!fragment.isAdded) {
                ft.add(R.id.rl_fragment, fragment)
            }
            // Every fragment is hidden, including the target, and the `show` below then makes only
            // the target visible.
            for (i in 0 until FragmentFactory.getMainSize()) {
                ft.hide(FragmentFactory.getMainFragment(i))
            }
            ft.show(fragment)
            ft.commitAllowingStateLoss()

            val size = FragmentFactory.getMainSize()
            for (i in 0 until size) {
                // Each tab child must be a `LinearLayout` with an `ImageView` at index 0 and a
                // `TextView` at index 1, or these casts throw.
                val tabView = bottomNavigation.getChildAt(i) as LinearLayout
                (tabView.getChildAt(0) as ImageView).setImageResource(mNotChooseImages[i])
                (tabView.getChildAt(1) as TextView).setTextColor(resources.getColor(R.color.gray_text))
            }
            val view = bottomNavigation.getChildAt(position) as LinearLayout
            (view.getChildAt(0) as ImageView).setImageResource(mChooseImages[position])
            (view.getChildAt(1) as TextView).setTextColor(resources.getColor(R.color.blue))
            mLastPosition = position
        }
    }

    override fun onBackPressed() {
        val secondBackTime = System.currentTimeMillis()
        // `Math.abs` also covers a clock that has moved backward. For example, presses at 10000
        // and 11500 ms are 1500 ms apart, which is within 2000, so the app exits. A press at 12500
        // ms after one at 10000 is 2500 ms later, so it shows the toast and resets the timer.
        if (Math.abs(secondBackTime - mFirstBackTime) > FINISH_INTERVAL) {
            toast("再按一次退出")
            mFirstBackTime = secondBackTime
        } else {
            super.onBackPressed()
        }
    }
}
