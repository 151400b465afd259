/*
 * Loads information about a single room for its view. initData(roomId) is the only method that
 * calls the model; the no-argument overload returns null. Success passes the RoomInfoEntity to
 * showSuccessView. Failure shows the error view with an empty message. Both then dismiss loading.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomInfoContract
import com.eldatia.cloudforpolice.mvp.model.RoomInfoModel
import io.reactivex.disposables.Disposable

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class RoomInfoPresenter(iRoomInfoView: RoomInfoContract.IRoomInfoView) :
    BasePresenter<RoomInfoContract.IRoomInfoModel, RoomInfoContract.IRoomInfoView>(iRoomInfoView),
    RoomInfoContract.IRoomInfoPresenter {

    override fun initData(): Disposable? {
        return null
    }

    override fun initData(roomId: Int) {
        // This subscription is held until the activity's DESTROY event, unlike the
        // lifecycle-matched binding in the other presenters. A response that arrives while the
        // activity is paused or stopped is therefore still delivered.
        mModel.getRoomInfo(roomId)
            .bindUntilEvent(mLifecycleProvider, ActivityEvent.DESTROY)
            .subscribeWith(NoProgressObserver(false,false,"",mView,object:ObserverCallBack<RoomInfoEntity>{
                override fun onCacheNext(dataString: String?) {

                }

                override fun onNext(entity: RoomInfoEntity) {
                    mView.showSuccessView(entity)
                    mView.dismissLoading()
                }

                override fun onError(e: Throwable?) {
                    mView.showErrorView("")
                    mView.dismissLoading()
                }
            }))
    }

    override fun getModel(): RoomInfoContract.IRoomInfoModel {
        return RoomInfoModel()
    }
}
