/*
 * Requests a building's information by id and passes the resulting BuildingInfoEntity to the view.
 * Loading is dismissed after either a success or an error view with an empty message. Only
 * initData(buildingId) issues a request; initData() returns null.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.BuildingInfoEntity
import com.eldatia.cloudforpolice.mvp.contract.BuildingListContract
import com.eldatia.cloudforpolice.mvp.model.BuildingListModel

import io.reactivex.disposables.Disposable

class BuildingListPresenter(iBuildingListView: BuildingListContract.IBuildingListView)
    : BasePresenter<BuildingListContract.IBuildingListModel, BuildingListContract.IBuildingListView>(iBuildingListView),
        BuildingListContract.IBuildingListPresenter {

    override fun getModel(): BuildingListContract.IBuildingListModel {
        return BuildingListModel()
    }

    override fun initData(): Disposable? {
        return null
    }

    override fun initData(buildingId: Int) {

        // Unlike BuildingInfoPresenter, this subscription is not passed through bindToLifecycle,
        // and it uses NoProgressObserver instead of ProgressObserver.
        mModel.getBuildingInfo(buildingId).subscribeWith(NoProgressObserver<BuildingInfoEntity>(false, false, "",
                mView, object : ObserverCallBack<BuildingInfoEntity> {
            override fun onCacheNext(dataString: String?) {
            }

            override fun onNext(entity: BuildingInfoEntity) {
                mView.showSuccessView(entity)
                mView.dismissLoading()
            }

            override fun onError(e: Throwable?) {
                mView.showErrorView("")
                mView.dismissLoading()
            }

        }))

    }
}
