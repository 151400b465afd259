/*
 * Loads one user's RelatedRoomEntity list into the view. initData() only puts the view in a
 * success state with an empty list. initData(userId) asks the model for that user's list and
 * subscribes with a NoProgressObserver bound to the lifecycle. It then hands the list to
 * showSuccessView or switches to the error view, and dismisses loading in both cases.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.mvp.contract.KeyPointPersonInfoContract
import com.eldatia.cloudforpolice.mvp.model.KeyPointPersonInfoModel
import io.reactivex.disposables.Disposable

class KeyPointPersonInfoPresenter(iKeyPointPersonInfoView: KeyPointPersonInfoContract.IKeyPointPersonInfoView) : BasePresenter<KeyPointPersonInfoContract.IKeyPointPersonInfoModel
        , KeyPointPersonInfoContract.IKeyPointPersonInfoView>(iKeyPointPersonInfoView), KeyPointPersonInfoContract.IKeyPointPersonInfoPresenter {

    public override fun getModel(): KeyPointPersonInfoContract.IKeyPointPersonInfoModel = KeyPointPersonInfoModel()

    override fun initData(): Disposable? {
        mView.showSuccessView(ArrayList())
        mView.dismissLoading()
        return null
    }

    // Returns nothing, so callers cannot dispose this request themselves; only the lifecycle
    // binding ends it.
    override fun initData(userId: String) {
        mModel.getData(userId)
                .bindToLifecycle(mLifecycleProvider)
                .subscribeWith(NoProgressObserver<List<RelatedRoomEntity>>(false, false, "", mView, object : ObserverCallBack<List<RelatedRoomEntity>> {
                    override fun onNext(entity: List<RelatedRoomEntity>) {
                        mView.showSuccessView(entity)
                        mView.dismissLoading()
                    }

                    override fun onError(e: Throwable?) {
                        // The error view gets an empty message here, while MainPagePresenter
                        // passes a network-error text.
                        mView.showErrorView("")
                        mView.dismissLoading()
                    }

                    override fun onCacheNext(dataString: String?) {
                    }

                }))

    }
}
