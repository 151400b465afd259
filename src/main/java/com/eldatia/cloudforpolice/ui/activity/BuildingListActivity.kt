/*
 * Shows the units of one building as swipeable tabbed pages, with room and resident totals above
 * them. The building arrives in the launch bundle, and its blockId is passed to the presenter both
 * on start and on error retry. The loaded BuildingInfoEntity then fills the header counts and the
 * unit list that the pager adapter reads. The adapter and tab strip are attached to the pager only
 * after that list is filled.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blackflagbin.common.base.BaseActivity
import com.flyco.tablayout.SlidingTabLayout
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.entity.http.BuildingInfoEntity
import com.eldatia.cloudforpolice.common.entity.http.Unit
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.BuildingListContract
import com.eldatia.cloudforpolice.mvp.presenter.BuildingListPresenter
import com.eldatia.cloudforpolice.ui.adapter.pageradapter.BuildingListPagerAdapter
import com.eldatia.cloudforpolice.ui.fragment.factory.FragmentFactory

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 *
 * 楼栋下单元列表
 */
class BuildingListActivity :
    BaseActivity<ApiService, BuildingListContract.IBuildingListPresenter, BuildingInfoEntity>(),
    BuildingListContract.IBuildingListView {

    override fun onPause() {
        super.onPause()
        // Umeng session tracking; each onResume report is paired with this onPause report.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Set only from the launch bundle, and read by initView, init and the retry button. Being
     * lateinit, any read before the bundle is handled throws UninitializedPropertyAccessException.
     */
    private lateinit var mBuildingEntity: BuildingEntity

    private lateinit var mPagerAdapter: BuildingListPagerAdapter

    /**
     * This same list object is passed to the pager adapter in initView and refilled in place by
     * showContentView.
     */
    private val mDataList = ArrayList<Unit>()

    /**
     * Holds the index of the last page the user selected, updated by the page-change listener
     * below.
     */
    private var mCurrentPosition = 0

    /**
     * Null because this screen has no pull-to-refresh.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? = null

    override fun getMultiStateView(): MultiStateView = findViewById<View>(R.id.multi_state_view) as MultiStateView

    override fun getLayoutResId(): Int = R.layout.activity_building_list

    override fun getPresenter(): BuildingListContract.IBuildingListPresenter = BuildingListPresenter(this)

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mBuildingEntity = bundle.getParcelable(Constant.BUILDING_ENTITY)
    }

    override fun initView() {
        super.initView()
        mBtErrorRetry.setOnClickListener {
            // The multi-state view is switched to loading first, so the error view is replaced
            // while the request runs again.
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            mPresenter.initData(mBuildingEntity.blockId)
        }

        findViewById<TextView>(R.id.tv_middle).text = mBuildingEntity.blockName

        findViewById<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }


        findViewById<RelativeLayout>(R.id.rl_building_info).onClick {
            startActivity(BuildingInfoActivity::class.java, bundleOf(Constant.BUILDING_ENTITY to mBuildingEntity))
        }

        mPagerAdapter = BuildingListPagerAdapter(supportFragmentManager, mDataList, mBuildingEntity)
        with(findViewById<ViewPager>(R.id.view_pager)) {
            // Pages up to 10 positions away from the current one stay created, so swiping among
            // units does not rebuild their fragments.
            offscreenPageLimit = 10
        }

        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
            }
        })
    }

    override fun init() {
        mPresenter.initData(mBuildingEntity.blockId)
    }

    override fun showContentView(data: BuildingInfoEntity) {
        // Example: roomSum 40 and occupiedRoomNum 32 show "共40间 (已入住:32间)".
        findViewById<TextView>(R.id.tv_room_num)
            .text = "共${data.roomSum}间 (已入住:${data.occupiedRoomNum}间)"

        findViewById<TextView>(R.id.tv_person_num)
            .text = "共${data.personSum}人"

        // The list is cleared before refilling, so a second load after a retry replaces the units
        // rather than appending duplicates.
        mDataList.clear()
        mDataList.addAll(data.unitList)
        // The pager gets its adapter only once the units are here, so no page is built (as unit -1) before them.
        findViewById<ViewPager>(R.id.view_pager).adapter = mPagerAdapter
        // The tab strip is bound after the pager has its adapter, so the tabs match the pages.
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.view_pager))
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the screen is destroyed, FragmentFactory is told to clear its building-list
        // fragments.
        FragmentFactory.clearBuildingListFragment()
    }
}
