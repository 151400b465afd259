/*
 * Looks up people by an id number string through PersonSearchModel and shows the returned list in
 * the view. search subscribes with a ProgressObserver. dismissLoading is called on both success
 * and error, so the loading indicator is cleared whichever way the lookup ends.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.mvp.contract.PersonSearchContract
import com.eldatia.cloudforpolice.mvp.model.PersonSearchModel

import io.reactivex.disposables.Disposable

class PersonSearchPresenter(iPersonSearchView: PersonSearchContract.IPersonSearchView) : BasePresenter<PersonSearchContract.IPersonSearchModel, PersonSearchContract.IPersonSearchView>(iPersonSearchView), PersonSearchContract.IPersonSearchPresenter {
    public override fun getModel(): PersonSearchContract.IPersonSearchModel = PersonSearchModel()

    override fun initData(): Disposable? {
        return null
    }

    /**
     * idNum goes to the model unchanged, and an empty string is not rejected at this point. On
     * success, the list is shown before loading is dismissed. On error, only the loading state is
     * cleared.
     */
    override fun search(idNum: String) {
        // The subscription is not bound to a lifecycle provider, unlike the requests in
        // PersonRoomManagePresenter.
        mModel.search(idNum).subscribeWith(ProgressObserver(false,false,"",mView,object :ObserverCallBack<PersonEntity>{
                override fun onError(e: Throwable?) {
                    mView.dismissLoading()
                }

                override fun onCacheNext(dataString: String?) {

                }

                override fun onNext(t: PersonEntity) {
                    mView.showSuccessView(t.list)
                    mView.dismissLoading()
                }

            }))
    }
}
