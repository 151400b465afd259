/*
 * Loads the detail of one room pre-warning by room id and hands the RoomInfoEntity to the view, or
 * shows an error view on failure; in both cases the loading indicator is dismissed. The
 * no-argument initData returns null, so data arrives only when the view calls initData(roomId).
 * The request is bound to the lifecycle provider.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningInfoContract
import com.eldatia.cloudforpolice.mvp.model.RoomPreWarningInfoModel

import io.reactivex.disposables.Disposable

/**
 * 房屋预警详细信息
 */
class RoomPreWarningInfoPresenter(iRoomPreWarningInfoView: RoomPreWarningInfoContract.IRoomPreWarningInfoView) :
    BasePresenter<RoomPreWarningInfoContract.IRoomPreWarningInfoModel, RoomPreWarningInfoContract.IRoomPreWarningInfoView>(iRoomPreWarningInfoView),
    RoomPreWarningInfoContract.IRoomPreWarningInfoPresenter {
    override fun getModel(): RoomPreWarningInfoContract.IRoomPreWarningInfoModel = RoomPreWarningInfoModel()

    override fun initData(): Disposable?  = null

    /**
     * The view must call this overload itself with the room id; the base initData fetches nothing.
     */
    override fun initData(roomId: Int) {
        mModel.getData(roomId).bindToLifecycle(mLifecycleProvider)
            .subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<RoomInfoEntity> {
                override fun onError(e: Throwable?) {
                    // An empty string is passed, so the error view gets no message text.
                    mView.showErrorView("")
                    mView.dismissLoading()
                }

                override fun onNext(t: RoomInfoEntity) {
                    mView.showSuccessView(t)
                    mView.dismissLoading()
                }

                // Nothing is done with data delivered through onCacheNext; only onNext reaches the
                // view.
                override fun onCacheNext(dataString: String?) {
                }
            }))
    }
}
