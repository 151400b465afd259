/*
 * Fetches warning records whose processResult is 1 in pages of 20, optionally filtered by
 * community and level, and feeds them to a list view. initData(communityId, level, pageNo) builds
 * the query map. For page 1 it resets the view through beforeInitData and replaces the list via
 * showSuccessView, while any later page appends via afterLoadMore. The no-argument and single-page
 * initData overloads start nothing and return null.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.AttackWarningCheckedContract
import com.eldatia.cloudforpolice.mvp.model.AttackWarningCheckedModel

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * 袭击预警已处置
 */
class AttackWarningCheckedPresenter(iAttackWarningCheckedView: AttackWarningCheckedContract.IAttackWarningCheckedView)
    : BasePresenter<AttackWarningCheckedContract.IAttackWarningCheckedModel, AttackWarningCheckedContract.IAttackWarningCheckedView>(iAttackWarningCheckedView),
        AttackWarningCheckedContract.IAttackWarningCheckedPresenter {

    override fun getModel(): AttackWarningCheckedContract.IAttackWarningCheckedModel {
        return AttackWarningCheckedModel()
    }

    /**
     * Goes through the paged overload with page 0, which returns null, so no request starts.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    /**
     * A value of -1 for communityId or level means no filter: for example communityId=-1, level=2,
     * pageNo=3 gives {level=2, processResult=1, pageNo=3, limit=20}.
     */
    override fun initData(communityId: Int, level: Int, pageNo: Int) {
        val queryMap = HashMap<String, String>()
        if (communityId != -1) {
            queryMap["communityId"] = communityId.toString()
        }
        if (level != -1) {
            queryMap["level"] = level.toString()
        }
        queryMap["processResult"] = "1"
        queryMap["pageNo"] = pageNo.toString()
        queryMap["limit"] = "20"

        // Only page 1 resets the view and reports errors; a failed later page leaves the list as
        // it was because its onError is empty. The second NoProgressObserver flag is false here
        // and true for later pages.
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
