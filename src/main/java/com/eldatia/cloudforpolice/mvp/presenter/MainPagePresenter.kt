/*
 * Fetches the main page data from the model in two ways. initData uses a NoProgressObserver and
 * dismisses the loading state itself, on success and on failure. changeCommunity makes the same
 * getMainData call with a ProgressObserver and only updates the success or error view. Both
 * subscriptions are bound to mLifecycleProvider, and both show a network-error message when the
 * call fails.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.encapsulate.MainPageDataEntity
import com.eldatia.cloudforpolice.mvp.contract.MainPageContract
import com.eldatia.cloudforpolice.mvp.model.MainPageModel
import io.reactivex.disposables.Disposable

class MainPagePresenter(iMainPageView: MainPageContract.IMainPageView) : BasePresenter<MainPageContract.IMainPageModel
        , MainPageContract.IMainPageView>(iMainPageView), MainPageContract.IMainPagePresenter {

    public override fun getModel(): MainPageContract.IMainPageModel = MainPageModel()

    override fun initData(): Disposable? {
        // The subscription is not returned, since initData still returns null, so only the
        // lifecycle binding ends it.
        mModel.getMainData()
                .bindToLifecycle(mLifecycleProvider)
                .subscribeWith(NoProgressObserver<MainPageDataEntity>(false, false, "", mView, object : ObserverCallBack<MainPageDataEntity> {
                    override fun onNext(entity: MainPageDataEntity) {
                        mView.showSuccessView(entity)
                        mView.dismissLoading()
                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("网络异常")
                        mView.dismissLoading()
                    }

                    override fun onCacheNext(dataString: String?) {
                    }

                }))
        return null
    }

    override fun changeCommunity() {
        // This repeats the request made in initData, and the result replaces what the view showed.
        // dismissLoading is not called on this path.
        mModel.getMainData()
                .bindToLifecycle(mLifecycleProvider)
                .subscribeWith(ProgressObserver<MainPageDataEntity>(false, false, "", mView, object : ObserverCallBack<MainPageDataEntity> {
                    override fun onNext(entity: MainPageDataEntity) {
                        mView.showSuccessView(entity)
                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("网络异常")
                    }

                    override fun onCacheNext(dataString: String?) {
                    }

                }))
    }
}
