/*
 * Requests warning records with processResult 0 for a list view, 20 per page, with optional
 * community and level filters. The three-argument initData assembles the query map. Page 1 calls
 * beforeInitData, then shows the fetched list or an error and dismisses loading, and higher pages
 * pass their list to afterLoadMore. It differs from AttackWarningCheckedPresenter only in the
 * processResult value; the other initData overloads return null without a request.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.AttackWarningContract
import com.eldatia.cloudforpolice.mvp.model.AttackWarningModel

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * 袭击预警新增
 */
class AttackWarningPresenter(iAttackWarningView: AttackWarningContract.IAttackWarningView)
    : BasePresenter<AttackWarningContract.IAttackWarningModel, AttackWarningContract.IAttackWarningView>(iAttackWarningView),
        AttackWarningContract.IAttackWarningPresenter {

    override fun getModel(): AttackWarningContract.IAttackWarningModel = AttackWarningModel()

    /**
     * Routes to initData(0), which returns null, so callers get null and no data is fetched.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {


        return null
    }

    /**
     * Example: communityId=5, level=-1, pageNo=1 gives {communityId=5, processResult=0, pageNo=1,
     * limit=20}; the level key is left out because -1 stands for no filter.
     */
    override fun initData(communityId: Int, level: Int, pageNo: Int) {
        val queryMap = HashMap<String, String>()
        if (communityId != -1) {
            queryMap["communityId"] = communityId.toString()
        }
        if (level != -1) {
            queryMap["level"] = level.toString()
        }
        queryMap["processResult"] = "0"
        queryMap["pageNo"] = pageNo.toString()
        queryMap["limit"] = "20"

        // A pageNo of 1 is a fresh load that clears the view first and replaces the list; any
        // other value appends to it, and its errors are not passed to the view.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getData(queryMap).subscribeWith(NoProgressObserver<PersonPreWarningEntity>(false, false, "", mView,
                    object : ObserverCallBack<PersonPreWarningEntity> {
                        override fun onCacheNext(dataString: String?) {
                        }

                        override fun onNext(t: PersonPreWarningEntity) {
                            mView.showSuccessView(t.list)
                            mView.dismissLoading()
                        }

                        override fun onError(e: Throwable?) {
                            mView.showErrorView("")
                            mView.dismissLoading()
                        }

                    }))
        } else {
            mModel.getData(queryMap).subscribeWith(NoProgressObserver<PersonPreWarningEntity>(false, true, "", mView,
                    object : ObserverCallBack<PersonPreWarningEntity> {
                        override fun onCacheNext(dataString: String?) {
                        }

                        override fun onNext(t: PersonPreWarningEntity) {
                            mView.afterLoadMore(t.list)
                        }

                        override fun onError(e: Throwable?) {

                        }

                    }))
        }


    }
}
