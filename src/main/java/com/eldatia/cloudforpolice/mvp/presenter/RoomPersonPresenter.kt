/*
 * Fetches the buildings of a community and passes them to the view as a list. Only
 * initData(communityId) calls the model; the no-argument initData returns null, and getModel
 * builds a new RoomPersonModel each time.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomPersonContract
import com.eldatia.cloudforpolice.mvp.model.RoomPersonModel
import io.reactivex.disposables.Disposable

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class RoomPersonPresenter(iRoomPersonView: RoomPersonContract.IRoomPersonView) :
    BasePresenter<RoomPersonContract.IRoomPersonModel, RoomPersonContract.IRoomPersonView>(iRoomPersonView),
    RoomPersonContract.IRoomPersonPresenter {
    override fun initData(): Disposable? {
        return null
    }

    override fun getModel(): RoomPersonContract.IRoomPersonModel {
        return RoomPersonModel()
    }

    override fun initData(communityId: Int) {
        // The call is bound to the view's lifecycle provider. On success the list goes straight to
        // showSuccessView, and an empty list is passed on as it is. On error the view shows its
        // error screen with an empty message. Both paths then dismiss loading.
        mModel.getBuildingList(communityId)
            .bindToLifecycle(mLifecycleProvider)
            .subscribeWith(NoProgressObserver<List<BuildingEntity>>(false,false,"",mView,object :ObserverCallBack<List<BuildingEntity>>{
                override fun onCacheNext(dataString: String?) {

                }

                override fun onNext(list: List<BuildingEntity>) {
                    mView.showSuccessView(list)
                    mView.dismissLoading()
                }

                override fun onError(e: Throwable?) {
                    mView.showErrorView("")
                    mView.dismissLoading()
                }
            }))
    }
}
