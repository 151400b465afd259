/*
 * Presenter that loads move-path items for one user. The no-argument initData forwards to the
 * paged overload with page 0, and that overload returns null without a request. So data arrives
 * only through initData(userId), which hands the model's list to the view or shows the error view,
 * hiding loading either way.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.MovePathItemEntity
import com.eldatia.cloudforpolice.mvp.contract.MovePathSearchContract.*
import com.eldatia.cloudforpolice.mvp.model.MovePathSearchModel

import io.reactivex.disposables.Disposable

class MovePathSearchPresenter(iMovePathSearchView: IMovePathSearchView) :
    BasePresenter<IMovePathSearchModel, IMovePathSearchView>(iMovePathSearchView),
    IMovePathSearchPresenter {
    override fun getModel(): IMovePathSearchModel {
        return MovePathSearchModel()
    }

    /**
     * Example: a call here becomes initData(0), which yields null.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    override fun initData(userId: String) {
        // bindToLifecycle ends the subscription at the lifecycle event matching the provider's
        // current stage, and the emitted list reaches showSuccessView unchanged.
        mModel.getData(userId).bindToLifecycle(mLifecycleProvider).subscribeWith(
            NoProgressObserver(
                false,
                false,
                "",
                mView,
                object :
                    ObserverCallBack<List<MovePathItemEntity>> {

                    override fun onCacheNext(dataString: String?) {

                    }

                    override fun onNext(t: List<MovePathItemEntity>) {
                        mView.showSuccessView(t)
                        mView.dismissLoading()
                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("")
                        mView.dismissLoading()
                    }

                })
        )
    }
}
