/*
 * Presenter for a person's details that loads the rooms related to a user id. The no-argument
 * initData starts nothing and returns null. initData(userId) asks the model for a list of
 * RelatedRoomEntity and passes it, possibly null, to showSuccessView, or calls showErrorView on
 * failure.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.mvp.contract.PersonInfoContract.*
import com.eldatia.cloudforpolice.mvp.model.PersonInfoModel

import io.reactivex.disposables.Disposable

class PersonInfoPresenter(iPersonInfoView: IPersonInfoView) :
        BasePresenter<IPersonInfoModel, IPersonInfoView>(iPersonInfoView),
        IPersonInfoPresenter {
    override fun getModel(): IPersonInfoModel {
        return PersonInfoModel()
    }

    override fun initData(): Disposable? {
        return null
    }

    override fun initData(userId: Int) {
        // Strings passed to onCacheNext are ignored, so only the model's emitted list reaches the
        // view.
        mModel.getRelatedRoom(userId).subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<List<RelatedRoomEntity>> {


            override fun onNext(t: List<RelatedRoomEntity>?) {
                mView.showSuccessView(t)
            }

            override fun onError(e: Throwable?) {
                mView.showErrorView("")
            }

            override fun onCacheNext(dataString: String?) {
            }

        }))
    }

}
