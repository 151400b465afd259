/*
 * Shows one building's housing, population, rental and labelled-person statistics. The building
 * arrives as a parcelable in the extras bundle, and its blockId is passed to the presenter's
 * initData, both on first load and when the retry button is pressed. The presenter delivers a
 * BuildingDetailEntity to showContentView. That method feeds the house and population counts to
 * setupChart as value/label pairs for two donut charts, and writes every count, including rental
 * and label counts, into text views. mBuildingEntity must be assigned in onExtraBundleReceived
 * before initView or init reads it.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.blackflagbin.common.base.BaseActivity
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingDetailEntity
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.BuildingInfoContract
import com.eldatia.cloudforpolice.mvp.presenter.BuildingInfoPresenter
import kotlinx.android.synthetic.main.activity_building_info.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class BuildingInfoActivity : BaseActivity<ApiService, BuildingInfoContract.IBuildingInfoPresenter, BuildingDetailEntity>(),
        BuildingInfoContract.IBuildingInfoView {

    /**
     * A lateinit property; reading it before onExtraBundleReceived assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBuildingEntity: BuildingEntity

    //人口总数颜色
    val personChartColors = arrayListOf(
            Color.parseColor("#56C5AC"),
            Color.parseColor("#7BBBEA"),
            Color.parseColor("#C894F7"),
            Color.parseColor("#EA7BC5"),
            Color.parseColor("#EA7B7B")
    )
    //总房屋颜色
    val roomChartColors = arrayListOf(
            Color.parseColor("#FFB34A"),
            Color.parseColor("#FFD134"),
            Color.parseColor("#F0E636")
    )
    val rentChartColors = arrayListOf(
            Color.parseColor("#F54C4C"),
            Color.parseColor("#E9A738"),
            Color.parseColor("#BDD93E"),
            Color.parseColor("#3ED9A5")
    )

    override fun onPause() {
        super.onPause()
        // Forwards the pause and resume lifecycle calls to the Umeng analytics agent so it can
        // track this screen's sessions.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        // No swipe-refresh layout is supplied here; reloading happens only through the error
        // view's retry button.
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        // The cast throws ClassCastException if the view with this id is not a MultiStateView.
        return findViewById<View>(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_building_info
    }

    override fun getPresenter(): BuildingInfoContract.IBuildingInfoPresenter {
        // Each call builds a new presenter bound to this activity as its view.
        return BuildingInfoPresenter(this)
    }

    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        mBuildingEntity = bundle.getParcelable<BuildingEntity>(Constant.BUILDING_ENTITY)
    }

    override fun initView() {
        super.initView()
        mBtErrorRetry.setOnClickListener {
            mMultiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            // Switches to the loading state first, then re-requests with the same blockId used by
            // init.
            mPresenter.initData(mBuildingEntity.blockId)
        }

        // Sets the title to the block name followed by the word for information.
        tv_middle.text = "${mBuildingEntity.blockName}信息"
        rl_left.onClick { onBackPressed() }
    }

    override fun init() {
        mPresenter.initData(mBuildingEntity.blockId)
    }

    /**
     * Called with the loaded detail. Chart slices and their colours pair up by list position, so
     * each list keeps the order of its colour array: three house entries for roomChartColors and
     * five population entries for personChartColors.
     */
    override fun showContentView(data: BuildingDetailEntity) {
        val roomList = mutableListOf<Pair<Float, String>>()
        roomList.add(data.houses.countSelfHouse.toFloat() to "自住")
        roomList.add(data.houses.countRentalHouse.toFloat() to "出租")
        roomList.add(data.houses.countEmpltyHouse.toFloat() to "空置")
        setupChart(room_chart, roomList, roomChartColors,"总房屋")
        // Occupied rooms are self-occupied plus rented, with vacant rooms excluded; for example,
        // 10 self and 4 rented give 已入住:14间.
        tv_room_num.text = "共${data.houses.countHouse}间 (已入住:${data.houses.countSelfHouse + data.houses.countRentalHouse}间)"
        live_alone_num.text = "自住 : ${data.houses.countSelfHouse}"
        rent_house_num.text = "出租 : ${data.houses.countRentalHouse}"
        vacant_num.text = "空置 : ${data.houses.countEmpltyHouse}"

        val personList = mutableListOf<Pair<Float, String>>()
        personList.add(data.registry.countLocallyRegistry.toFloat() to "本地户籍")
        personList.add(data.registry.countUnLocallyRegistry.toFloat() to "非本地户籍")
        personList.add(data.registry.countForeigners.toFloat() to "境外")
        personList.add(data.registry.countUnRegistry.toFloat() to "未落户")
        personList.add(data.registry.countOthers.toFloat() to "其他")
        setupChart(person_chart, personList, personChartColors,"人口总数")

        tv_person_num.text = "共${data.registry.totalCount}人"
        local_person_num.text = "本地户籍 : ${data.registry.countLocallyRegistry}"
        not_local_person_num.text = "非本地户籍 : ${data.registry.countUnLocallyRegistry}"
        overseas_num.text = "境外 : ${data.registry.countForeigners}"
        not_settled_num.text = "未落户 : ${data.registry.countUnRegistry}"
        other_num.text = "其他 : ${data.registry.countOthers}"


        tv_rent_num.text = "出租房 : ${data.rentalHouse.totalCount}"
        tv_danger_room.text = "高危 : ${data.rentalHouse.countHighRiskHouse}"
        tv_attention_room.text = "关注 : ${data.rentalHouse.countAttentionHouse}"
        tv_common_room.text = "一般 : ${data.rentalHouse.countNormalHouse}"
        tv_safe_room.text = "放心 : ${data.rentalHouse.countSafeHouse}"

        // The attention total is the sum of the five label counts; for example, 1+2+0+3+1 shows
        // 关注人数 : 7.
        tv_attention_person_num.text = "关注人数 : ${data.userLabels.countHelpful + data.userLabels.countHighRisk + data.userLabels.countJzwjry +
        data.userLabels.countSecurity + data.userLabels.countSecurityFocus}"
        tv_danger_person.text = "高危人群 : ${data.userLabels.countHighRisk}"
        tv_oversea_person.text = "疆/藏/外国人员 : ${data.userLabels.countJzwjry}"
        tv_help_person.text = "重点帮扶 : ${data.userLabels.countHelpful}"
        tv_key_point_person.text = "治安重点人员 : ${data.userLabels.countSecurityFocus}"
        tv_good_person.text = "治安积极分子 : ${data.userLabels.countSecurity}"

    }


    /**
     * Styles chart as a donut with a white hole, fills it from list, and uses the summed values in
     * the data set's label.
     */
    private fun setupChart(chart: PieChart, list: List<Pair<Float, String>>, colorArray: ArrayList<Int>, label: String) {
        chart.setUsePercentValues(true)
        chart.getDescription().setEnabled(false)
        chart.setExtraOffsets(5f, 10f, 5f, 5f)

        chart.setDragDecelerationFrictionCoef(0.95f)

        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.WHITE)

        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)

        chart.setHoleRadius(60f)
        // A radius of zero keeps the translucent ring around the hole from being drawn.
        chart.setTransparentCircleRadius(0f)

        chart.setDrawCenterText(false)

        chart.setRotationAngle(0f)
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true)
        chart.setHighlightPerTapEnabled(true)

        // Each entry keeps its float value and gets a label with the count truncated to an
        // integer, for example 出租：4.
        val entries = list.map { it ->
            PieEntry(it.first, it.second + "：" + it.first.toInt())
        }
        // Sums the first components; reduce throws on an empty list, but both callers pass three
        // or five entries. For example, room values 10, 4 and 6 give 20, so the data set label
        // reads 总房屋: 20.
        val total = (list.reduce { acc, pair ->
            acc.first + pair.first to ""
        }).first

        val dataSet = PieDataSet(entries, "$label: ${total.toInt()}")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f

        // Colours are applied to slices in entry order, one colour per entry.
        dataSet.setColors(colorArray)

        val data = PieData(dataSet)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        data.setValueFormatter(PercentFormatter())
        // Slice value text is not drawn.
        data.setDrawValues(false)

        chart.setData(data)
        chart.setDrawSliceText(false)
        // undo all highlights
        chart.highlightValues(null)

        chart.invalidate()

        // The slices grow in over 1400 ms with an ease-in-out curve after the data is set.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad)

        val legend = chart.getLegend()
        // The legend is hidden; the per-category counts appear in the text views set by
        // showContentView.
        legend.setEnabled(false)
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        legend.setWordWrapEnabled(true)
        legend.setTextSize(11f)
        legend.setDrawInside(false)
        legend.setXEntrySpace(10f)
        legend.setYEntrySpace(2f)
        legend.setYOffset(0f)

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE)
        // Sets the text size for slice labels.
        chart.setEntryLabelTextSize(8f)
    }
}
