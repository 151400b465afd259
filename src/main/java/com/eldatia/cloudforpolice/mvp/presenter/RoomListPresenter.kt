/*
 * Loads the floor list for the unit id that the view holds. A unit id of -1 skips the network and
 * shows a Unit built with -1; any other id is passed to getFloorList. Unit here is the app's
 * entity class from common.entity.http, not Kotlin's Unit.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.Unit
import com.eldatia.cloudforpolice.mvp.contract.RoomListContract
import com.eldatia.cloudforpolice.mvp.model.RoomListModel
import io.reactivex.disposables.Disposable

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class RoomListPresenter(iRoomListView: RoomListContract.IRoomListView) :
    BasePresenter<RoomListContract.IRoomListModel, RoomListContract.IRoomListView>(iRoomListView),
RoomListContract.IRoomListPresenter {
    override fun initData(): Disposable? {
        // getUnitId() is read twice, once here and once for the request, so it must return the
        // same value on both calls.
        if(mView.getUnitId()==-1){
            mView.showSuccessView(Unit(-1))
            mView.dismissLoading()
        }else {
            mModel.getFloorList(mView.getUnitId())
                    .bindToLifecycle(mLifecycleProvider)
                    .subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<Unit> {
                        override fun onCacheNext(dataString: String?) {

                        }

                        override fun onError(e: Throwable?) {
                            mView.showErrorView("")
                            mView.dismissLoading()
                        }

                        override fun onNext(t: Unit?) {
                            mView.showSuccessView(t)
                            mView.dismissLoading()
                        }
                    }))
        }
        // Null is returned in both branches; the subscription is not handed back to the caller.
        return null
    }

    public override fun getModel(): RoomListContract.IRoomListModel {
        return RoomListModel()
    }
}
