/*
 * Fetches the details of one room by id and passes the entity to its view. Only initData(roomId)
 * reaches the model; the no-argument initData returns null. Both outcomes end with dismissLoading,
 * so the loading indicator clears whether the request succeeds or fails.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomCheckDetailContract
import com.eldatia.cloudforpolice.mvp.model.RoomCheckDetailModel
import io.reactivex.disposables.Disposable

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class RoomCheckDetailPresenter(iRoomCheckDetailView: RoomCheckDetailContract.IRoomCheckDetailView) :
    BasePresenter<RoomCheckDetailContract.IRoomCheckDetailModel, RoomCheckDetailContract.IRoomCheckDetailView>(iRoomCheckDetailView),
    RoomCheckDetailContract.IRoomCheckDetailPresenter {
    override fun initData(roomId: Int) {
        // Bound with bindToLifecycle, so the subscription ends when the provider's matching
        // lifecycle event arrives and later callbacks are dropped.
        mModel.getData(roomId)
            .bindToLifecycle(mLifecycleProvider)
            .subscribeWith(NoProgressObserver(false,false,"",mView,object :ObserverCallBack<RoomInfoEntity>{
                override fun onCacheNext(dataString: String?) {

                }

                override fun onError(e: Throwable?) {
                    mView.showErrorView("")
                    mView.dismissLoading()
                }

                override fun onNext(t: RoomInfoEntity) {
                    mView.showSuccessView(t)
                    mView.dismissLoading()
                }
            }))
    }

    override fun initData(): Disposable? {
        return null
    }

    public override fun getModel(): RoomCheckDetailContract.IRoomCheckDetailModel {
        return RoomCheckDetailModel()
    }
}
