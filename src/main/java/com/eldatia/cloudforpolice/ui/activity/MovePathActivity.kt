/*
 * Android screen where a user enters a name, phone number and ID number to search movement paths.
 * The search button collects the non-blank fields into a query map and opens
 * MovePathPersonListActivity with it, or shows a toast when every field is blank. BaseActivity
 * takes the layout, multi-state view and presenter from the overrides here. init asks the
 * presenter to load data, and showContentView ignores whatever arrives. Umeng analytics is
 * notified in onResume and onPause.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatEditText
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.entity.encapsulate.MovePathSearchEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MovePathContract
import com.eldatia.cloudforpolice.mvp.presenter.MovePathPresenter

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 行动轨迹
 */
class MovePathActivity : BaseActivity<ApiService,MovePathContract.IMovePathPresenter,Any>() ,
        MovePathContract.IMovePathView {

    /**
     * These hold the trimmed inputs from the latest search. They are empty until search runs and
     * are overwritten on each tap.
     */
    private var mName = ""
    private var mPhone = ""
    private var mIdNum = ""

    /**
     * No pull-to-refresh view is supplied for this screen.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        // This throws if the layout has no view with this id, because the cast is to a non-null
        // type.
        return findViewById<View>(R.id.multiStateView) as MultiStateView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_path
    }

    override fun getPresenter(): MovePathContract.IMovePathPresenter {
        return MovePathPresenter(this)
    }

    override fun initView() {
        super.initView()
        val tvMiddle = findViewById<TextView>(R.id.tv_middle)
        tvMiddle.text = "行动轨迹查询"
        findViewById<RelativeLayout>(R.id.rl_left).onClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_search).onClick {
            search()
        }
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun showContentView(data: Any) {
    }

    private fun search(){
        val queryMap = hashMapOf<String,String>()
        // Trimming makes whitespace-only input count as blank, so "  " becomes "" and the field is
        // left out of the map.
        mName = findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        mPhone = findViewById<AppCompatEditText>(R.id.et_phone).text.toString().trim()
        mIdNum = findViewById<AppCompatEditText>(R.id.et_id_num).text.toString().trim()
        // Blank fields are left out of the map rather than sent as empty strings. If only the
        // phone is filled in, the map holds just "mobile".
        if (mName.isNotEmpty()){
            queryMap["name"] = mName
        }
        if (mPhone.isNotEmpty()){
            queryMap["mobile"] = mPhone
        }
        if (mIdNum.isNotEmpty()){
            queryMap["identitynum"] = mIdNum
        }
        if (queryMap.isNotEmpty()){
            // The map is wrapped in MovePathSearchEntity and passed in the bundle under the key
            // "queryMap".
            startActivity(MovePathPersonListActivity::class.java, bundleOf("queryMap" to MovePathSearchEntity(queryMap)))
        }else{
            Toast.makeText(this,"请输入至少一项查询条件",Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The MobclickAgent.onResume call here pairs with the MobclickAgent.onPause call in
        // onPause.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

}
