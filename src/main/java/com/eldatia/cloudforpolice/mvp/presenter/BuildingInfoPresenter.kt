/*
 * Loads the details of one building by id and shows them through a ProgressObserver bound to the
 * view's lifecycle. On success the detail entity goes to showSuccessView and loading is dismissed.
 * On failure an error view with an empty message is shown and loading is dismissed. The
 * no-argument initData returns null and loads nothing.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.http.BuildingDetailEntity
import com.eldatia.cloudforpolice.mvp.contract.BuildingInfoContract
import com.eldatia.cloudforpolice.mvp.model.BuildingInfoModel

import io.reactivex.disposables.Disposable

class BuildingInfoPresenter(iBuildingInfoView: BuildingInfoContract.IBuildingInfoView)
    : BasePresenter<BuildingInfoContract.IBuildingInfoModel, BuildingInfoContract.IBuildingInfoView>(iBuildingInfoView),
        BuildingInfoContract.IBuildingInfoPresenter {

    override fun getModel(): BuildingInfoContract.IBuildingInfoModel {
        return BuildingInfoModel()
    }

    override fun initData(): Disposable? = null

    override fun initData(buildingId: Int) {

        // Binding to mLifecycleProvider lets RxLifecycle dispose the request when the bound
        // lifecycle ends, so callbacks stop reaching the view after that.
        mModel.getBuildingInfo(buildingId).bindToLifecycle(mLifecycleProvider).subscribeWith(ProgressObserver<BuildingDetailEntity>(false, false, "", mView, object : ObserverCallBack<BuildingDetailEntity> {

            override fun onCacheNext(dataString: String?) {

            }

            override fun onError(e: Throwable) {
                mView.showErrorView("")
                mView.dismissLoading()
            }

            override fun onNext(t: BuildingDetailEntity) {
                mView.showSuccessView(t)
                mView.dismissLoading()
            }

        }))

    }
}
