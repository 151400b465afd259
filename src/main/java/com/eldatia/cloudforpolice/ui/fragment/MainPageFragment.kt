/*
 * Shows a community dashboard: alarm counts, resident and house move-in/move-out counts, and three
 * donut charts, each with a text breakdown. init asks the presenter to load data, and the
 * presenter delivers a MainPageDataEntity to showContentView, which fills every view and calls
 * setupChart once per chart. Tapping the title opens a community chooser popup. The chosen index
 * is stored in mSPUtils under CURRENT_COMMUNITY_POSITION, and the presenter is then asked to
 * reload through changeCommunity. The warning tiles and the popup read the community list cached
 * in ACacheUtil, so both depend on that cache being filled.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blackflagbin.common.base.BaseFragment
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.MainPageDataEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.MainPageContract
import com.eldatia.cloudforpolice.mvp.presenter.MainPagePresenter
import com.eldatia.cloudforpolice.ui.activity.AttackPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.PersonPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.RoomPreWarningActivity
import com.eldatia.cloudforpolice.ui.activity.ScanQRCodeActivity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.ChooseCommunityAdapter
import com.eldatia.cloudforpolice.ui.widget.PopupWidget
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * Typed to ApiService, the page presenter and MainPageDataEntity, so showContentView receives the
 * whole dashboard payload in one object.
 */
class MainPageFragment : BaseFragment<ApiService, MainPageContract.IMainPagePresenter, MainPageDataEntity>(),
    MainPageContract.IMainPageView {

    /**
     * Looks the view up in mRootView on each call; the cast throws if the layout lacks this id or
     * holds a different view type.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout {
        return mRootView.findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
    }

    override fun getMultiStateView(): MultiStateView {
        return mRootView.findViewById<View>(R.id.multi_state_view) as MultiStateView
    }

    override fun getLayoutResId(): Int = R.layout.fragment_main_page

    /**
     * super.setupView runs first, then listeners are attached through requireView, which throws if
     * the fragment's view does not exist yet.
     */
    override fun setupView() {
        super.setupView()
        setupListener()
    }

    /**
     * Only starts the load; the data arrives later through showContentView.
     */
    override fun init() {
        mPresenter.initData()
    }

    /**
     * Each listener looks its view up by id in the current fragment view, so every id must exist
     * in fragment_main_page.
     */
    private fun setupListener() {
        requireView().findViewById<TextView>(R.id.tv_left).onClick {
            // Any exception while building or showing the popup is printed and swallowed, so a tap
            // never crashes the screen.
            try {
                showChooseCommunityPopup()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        requireView().findViewById<View>(R.id.rl_right).onClick {
            startActivity<ScanQRCodeActivity>()
        }

        requireView().findViewById<View>(R.id.room_pre_warning).onClick {
            // With no cached communities the tap does nothing; otherwise the activity opens with
            // "all" set to false.
            if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
            startActivity(RoomPreWarningActivity::class.java, bundleOf("all" to false))
        }

        requireView().findViewById<View>(R.id.person_pre_warning).onClick {
            if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
            startActivity(AttackPreWarningActivity::class.java, bundleOf("all" to false))
        }

        requireView().findViewById<View>(R.id.key_point_police_pre_waring).onClick {
            if (ACacheUtil.getCommunityList().isEmpty()) return@onClick
            startActivity(PersonPreWarningActivity::class.java, bundleOf("all" to false))
        }
    }

    /**
     * The colour order pairs by index with the five registry slices built in showContentView;
     * adding a slice means adding a colour here.
     */
    val personChartColors = arrayListOf(
        Color.parseColor("#56C5AC"),
        Color.parseColor("#7BBBEA"),
        Color.parseColor("#C894F7"),
        Color.parseColor("#EA7BC5"),
        Color.parseColor("#EA7B7B")
    )
    /**
     * Three colours for the three house-usage slices, in the same order as those slices.
     */
    val roomChartColors = arrayListOf(
        Color.parseColor("#FFB34A"),
        Color.parseColor("#FFD134"),
        Color.parseColor("#F0E636")
    )
    /**
     * Four colours for the four rental risk levels, ordered high risk first.
     */
    val rentChartColors = arrayListOf(
        Color.parseColor("#F54C4C"),
        Color.parseColor("#E9A738"),
        Color.parseColor("#BDD93E"),
        Color.parseColor("#3ED9A5")
    )

    override fun getPresenter(): MainPageContract.IMainPagePresenter = MainPagePresenter(this)

    /**
     * An empty community list only sets the placeholder title and returns, so the counters and
     * charts keep whatever they showed before.
     */
    override fun showContentView(data: MainPageDataEntity) {
        if (data.communityList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_left).text = "无小区"
            return
        }
        // The title comes from the cached current community, not from data; if that is null the
        // title is set to null.
        requireView().findViewById<TextView>(R.id.tv_left).text = ACacheUtil.getCurrentCommunity()?.communityName
        requireView().findViewById<TextView>(R.id.room_pre_warning_num).text = data.mainEntity.countAlarm.alarmHouse.toString()
        requireView().findViewById<TextView>(R.id.person_pre_warning_num).text =
            data.mainEntity.countAlarm.alarmPerson.toString()
        requireView().findViewById<TextView>(R.id.key_point_police_pre_waring_num).text =
            data.mainEntity.countAlarm.alarmKeyPerson.toString()

        requireView().findViewById<TextView>(R.id.new_person_num).text =
            data.mainEntity.countResidentHouse.countResidentMoveIn.toString()
        requireView().findViewById<TextView>(R.id.leave_person_num).text =
            data.mainEntity.countResidentHouse.countResidentMoveOut.toString()
        requireView().findViewById<TextView>(R.id.person_change_num).text =
            data.mainEntity.countResidentHouse.countResidentMove.toString()

        requireView().findViewById<TextView>(R.id.new_room_num).text =
            data.mainEntity.countResidentHouse.countHouseMoveIn.toString()
        requireView().findViewById<TextView>(R.id.leave_room_num).text =
            data.mainEntity.countResidentHouse.countHouseMoveOut.toString()
        requireView().findViewById<TextView>(R.id.room_change_num).text =
            data.mainEntity.countResidentHouse.countHouseMove.toString()


        // Each pair is value then label, in the order personChartColors expects. The list is
        // reused below for the other two charts.
        var slices = arrayListOf(
            Pair(data.mainEntity.registry.countLocallyRegistry.toFloat(), "本地户籍"),
            Pair(data.mainEntity.registry.countUnLocallyRegistry.toFloat(), "非本地户籍"),
            Pair(data.mainEntity.registry.countForeigners.toFloat(), "境外"),
            Pair(data.mainEntity.registry.countUnRegistry.toFloat(), "未落户"),
            Pair(data.mainEntity.registry.countOthers.toFloat(), "其他")
        )
        setupChart(requireView().findViewById(R.id.person_chart), slices, personChartColors, "人口总数")

        // The total shown comes from the server's totalCount, while the chart's data-set label
        // sums the slices, so the two can differ if the categories do not add up.
        requireView().findViewById<TextView>(R.id.person_num).text = "人口总数 : ${data.mainEntity.registry.totalCount}"
        requireView().findViewById<TextView>(R.id.local_person_num).text =
            "本地户籍 : ${data.mainEntity.registry.countLocallyRegistry}"
        requireView().findViewById<TextView>(R.id.not_local_person_num).text =
            "非本地户籍 : ${data.mainEntity.registry.countUnLocallyRegistry}"
        requireView().findViewById<TextView>(R.id.overseas_num).text =
            "境外 : ${data.mainEntity.registry.countForeigners}"
        requireView().findViewById<TextView>(R.id.not_settled_num).text =
            "未落户 : ${data.mainEntity.registry.countUnRegistry}"
        requireView().findViewById<TextView>(R.id.other_num).text = "其他 : ${data.mainEntity.registry.countOthers}"

        // Reassigning slices is enough because setupChart maps the list into new entries and keeps
        // no reference to it.
        slices = arrayListOf(
            Pair(data.mainEntity.houses.countSelfHouse.toFloat(), "自住"),
            Pair(data.mainEntity.houses.countRentalHouse.toFloat(), "出租"),
            Pair(data.mainEntity.houses.countEmpltyHouse.toFloat(), "空置")
        )
        setupChart(requireView().findViewById(R.id.room_chart), slices, roomChartColors, "总房屋")
        requireView().findViewById<TextView>(R.id.room_num).text = "总房屋 : ${data.mainEntity.houses.totalCount}"
        requireView().findViewById<TextView>(R.id.live_alone_num).text =
            "自住 : ${data.mainEntity.houses.countSelfHouse}"
        requireView().findViewById<TextView>(R.id.rent_house_num).text =
            "出租 : ${data.mainEntity.houses.countRentalHouse}"
        requireView().findViewById<TextView>(R.id.vacant_num).text = "空置 : ${data.mainEntity.houses.countEmpltyHouse}"

        // Risk levels go from highest to lowest so they line up with rentChartColors.
        slices = arrayListOf(
            Pair(data.mainEntity.rentalHouse.countHighRiskHouse.toFloat(), "高危"),
            Pair(data.mainEntity.rentalHouse.countAttentionHouse.toFloat(), "关注"),
            Pair(data.mainEntity.rentalHouse.countNormalHouse.toFloat(), "一般"),
            Pair(data.mainEntity.rentalHouse.countSafeHouse.toFloat(), "放心")
        )
        setupChart(requireView().findViewById(R.id.rent_chart), slices, rentChartColors, "出租房")
        requireView().findViewById<TextView>(R.id.rent_num).text = "出租房 : ${data.mainEntity.rentalHouse.totalCount}"
        requireView().findViewById<TextView>(R.id.danger_num).text =
            "高危 : ${data.mainEntity.rentalHouse.countHighRiskHouse}"
        requireView().findViewById<TextView>(R.id.attention_num).text =
            "关注 : ${data.mainEntity.rentalHouse.countAttentionHouse}"
        requireView().findViewById<TextView>(R.id.common_num).text =
            "一般 : ${data.mainEntity.rentalHouse.countNormalHouse}"
        requireView().findViewById<TextView>(R.id.safe_num).text =
            "放心 : ${data.mainEntity.rentalHouse.countSafeHouse}"

    }

    /**
     * Builds a donut chart from value/label pairs. For example, pairs (30,"A"), (50,"B"), (20,"C")
     * with label "X" give entries labelled "A：30", "B：50", "C：20" and a data-set label "X: 100".
     * Percent mode is on, but value text, slice text and the legend are all turned off, so only
     * the coloured slices show. An empty list makes reduce throw.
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

        // A hole radius of 60 leaves a ring 40 percent of the radius wide; the transparent circle
        // radius of 0 keeps no second ring around the hole.
        chart.setHoleRadius(60f)
        chart.setTransparentCircleRadius(0f)

        chart.setDrawCenterText(false)

        chart.setRotationAngle(0f)
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true)
        // Tapping a slice highlights it; the highlight is pushed out by the selection shift set on
        // the data set.
        chart.setHighlightPerTapEnabled(true)

        // toInt truncates, so a value of 12.9 would be labelled 12.
        val entries = list.map {
            PieEntry(it.first, "${it.second}：${it.first.toInt()}")
        }

        // total of all slice values, shown in the data set label
        val sum = list.reduce { acc, pair ->
            Pair(acc.first.plus(pair.first), "")
        }

        // The accumulated pair's label is discarded; only the summed first value is used,
        // truncated to an integer.
        val dataSet = PieDataSet(entries, "$label: ${sum.first.toInt()}")
        dataSet.setDrawIcons(false)

        dataSet.setSliceSpace(0f)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        dataSet.setSelectionShift(5f)

        // Colours are assigned to entries by index, so the list order decides which slice gets
        // which colour.
        dataSet.setColors(colorArray)

        val data = PieData(dataSet)
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        data.setValueFormatter(PercentFormatter())
        // Value drawing is off, so the text size, colour and PercentFormatter above have no
        // visible effect unless this is enabled.
        data.setDrawValues(false)
        chart.setData(data)

        chart.setDrawSliceText(false)
        // undo all highlights
        chart.highlightValues(null)

        // Redraws the new data immediately; animateY then replays it growing over 1400 ms.
        chart.invalidate()

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad)

        // The legend is disabled; the layout settings below only take effect if it is re-enabled.
        val legend = chart.getLegend()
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
        // Entry labels are styled, but setDrawSliceText(false) above keeps them hidden.
        chart.setEntryLabelTextSize(8f)

    }

    /**
     * Builds a new popup on every call. It inflates the chooser layout with no parent and hands
     * the same view to PopupWidget through its callback. It lists the cached communities and marks
     * the saved selection.
     */
    private fun showChooseCommunityPopup() {

        val rootView = layoutInflater.inflate(R.layout.popup_choose_community, null)

        // The popup takes its content from the callback's init, which returns the view already
        // inflated here, so the RecyclerView set up below is the one shown.
        val popupWidget: PopupWidget = PopupWidget(activity, rootView, object : PopupWidget.CallBack {
            override fun init(): View = rootView
        })

        val rvList = rootView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        val communityList = ACacheUtil.getCommunityList()
        val adapter = ChooseCommunityAdapter(communityList)
        // The position is stored before changeCommunity runs, so any read of CURRENT_COMMUNITY_POSITION
        // during the reload sees the new choice.
        adapter.setOnItemClickListener { adapter, view, position ->
            requireView().findViewById<TextView>(R.id.tv_left).text =
                (adapter.data as ArrayList<CommunityEntity>)[position].communityName
            // Stores the list index, not an id, so the saved position is only meaningful while the
            // cached list keeps the same order.
            mSPUtils.put(Constant.CURRENT_COMMUNITY_POSITION, position)
            (adapter as ChooseCommunityAdapter).onChoose(position)
            // Dismisses before reloading, so the popup is not left open while changeCommunity
            // runs.
            popupWidget.dismiss()
            mPresenter.changeCommunity()
        }

        rvList.adapter = adapter
        // Highlights the saved choice; when nothing is stored the first item is marked.
        adapter.onChoose(mSPUtils.getInt(Constant.CURRENT_COMMUNITY_POSITION, 0))

        // Anchored to the fragment root, centred horizontally at the bottom, with no offset.
        popupWidget.showAtLocation(mRootView, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
    }

}
