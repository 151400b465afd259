/*
 * Loads the warning records for one identity number and hands the list to the detail view.
 * initData(idNum) asks the model for data by that number and, through a lifecycle-bound
 * NoProgressObserver, shows the list and dismisses loading on success, or shows an error view with
 * an empty message and dismisses loading on failure. The other two initData overloads start no
 * request and return null.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.AttackPersonDetailContract
import com.eldatia.cloudforpolice.mvp.model.AttackPersonDetailModel

import io.reactivex.disposables.Disposable

class AttackPersonDetailPresenter(iAttackPersonDetailView: AttackPersonDetailContract.IAttackPersonDetailView)
    : BasePresenter<AttackPersonDetailContract.IAttackPersonDetailModel, AttackPersonDetailContract.IAttackPersonDetailView>(iAttackPersonDetailView),
        AttackPersonDetailContract.IAttackPersonDetailPresenter {

    override fun getModel(): AttackPersonDetailContract.IAttackPersonDetailModel {
        return AttackPersonDetailModel()
    }

    /**
     * Delegates to the paged overload with page 0, which returns null, so this also returns null
     * without loading anything.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    override fun initData(idNum: String) {
        mModel.getData(idNum).subscribe({

        }, {

        })

        // bindToLifecycle ties this subscription to mLifecycleProvider, so RxLifecycle disposes it
        // when the bound lifecycle ends and the callbacks below stop reaching the view.
        mModel.getData(idNum).bindToLifecycle(mLifecycleProvider).subscribeWith(NoProgressObserver<PersonPreWarningEntity>(false, false, "", mView,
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
    }
}
