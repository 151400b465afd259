/*
 * Presenter for a searchable person list with paging. The no-argument and page-only initData
 * overloads both return null, so data loads only through initData(map, pageNo), which sends the
 * query map and page number to the model's search. Page 1 resets and replaces the list, and later
 * pages append through afterLoadMore.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.mvp.contract.PersonListContract.*
import com.eldatia.cloudforpolice.mvp.model.PersonListModel

import io.reactivex.disposables.Disposable

class PersonListPresenter(iPersonListView: IPersonListView) : BasePresenter<IPersonListModel, IPersonListView>(iPersonListView),
    IPersonListPresenter {
    override fun getModel(): IPersonListModel {
        return PersonListModel()
    }

    override fun initData(): Disposable? {
        return null
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }


    override fun initData(map: Map<String, String>, pageNo: Int) {
        // Example: pageNo 1 calls beforeInitData, then either showSuccessView with the result list
        // or showErrorView on failure, followed by dismissLoading in both cases. pageNo 3 skips
        // the reset and only appends.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.search(map, pageNo)
                .subscribeWith(
                    NoProgressObserver(false, false, "", mView, object : ObserverCallBack<PersonEntity> {
                        override fun onNext(t: PersonEntity) {
                            mView.showSuccessView(t.list)
                            mView.dismissLoading()
                        }

                        override fun onCacheNext(dataString: String?) {
                        }

                        override fun onError(e: Throwable?) {
                            mView.showErrorView("")
                            mView.dismissLoading()
                        }

                    })
                )
        } else {
            mModel.search(map, pageNo)
                .subscribeWith(
                    NoProgressObserver(false, true, "", mView, object : ObserverCallBack<PersonEntity> {
                        override fun onNext(t: PersonEntity) {
                            mView.afterLoadMore(t.list)
                        }

                        override fun onCacheNext(dataString: String?) {
                        }

                        override fun onError(e: Throwable?) {
                        }

                    })
                )
        }
    }

}
