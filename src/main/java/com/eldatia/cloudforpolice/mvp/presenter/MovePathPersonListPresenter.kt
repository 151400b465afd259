/*
 * Presenter for a list of persons fetched with a query map. The no-argument initData fills the
 * view with a one-item list holding an empty string. The map overload asks the model for a
 * PersonEntity and passes its list to the view, or shows the error view on failure. Every path
 * through it then hides loading.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.mvp.contract.MovePathPersonListContract.*
import com.eldatia.cloudforpolice.mvp.model.MovePathPersonListModel

import io.reactivex.disposables.Disposable

class MovePathPersonListPresenter(iMovePathPersonListView: IMovePathPersonListView) :
    BasePresenter<IMovePathPersonListModel, IMovePathPersonListView>(iMovePathPersonListView),
    IMovePathPersonListPresenter {

    override fun getModel(): IMovePathPersonListModel {
        return MovePathPersonListModel()
    }

    override fun initData(): Disposable? {
        mView.showSuccessView(arrayListOf(""))
        mView.dismissLoading()
        return null
    }

    override fun initData(queryMap: Map<String, String>) {
        // The subscription ends when the activity reaches DESTROY, so no callback reaches the view
        // after that event.
        mModel.getData(queryMap).bindUntilEvent(mLifecycleProvider, ActivityEvent.DESTROY).subscribeWith(
            NoProgressObserver(
                false,
                false,
                "",
                mView,
                object : ObserverCallBack<PersonEntity> {
                    // Any string passed to onCacheNext is ignored, so only the emitted
                    // PersonEntity updates the view.
                    override fun onCacheNext(dataString: String?) {

                    }

                    override fun onNext(t: PersonEntity) {
                        mView.showSuccessView(t.list)
                        mView.dismissLoading()
                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("")
                        mView.dismissLoading()
                    }

                })
        )
    }
}
