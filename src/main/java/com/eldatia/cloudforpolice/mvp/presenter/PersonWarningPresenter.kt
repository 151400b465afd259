/*
 * Loads pages of person warnings with processResult 0 from PersonWarningModel, optionally narrowed
 * by community and level. The three-argument initData fills a query map and uses pageNo to pick
 * the path. Page 1 clears the view through beforeInitData and then shows the result or an error
 * view. Later pages only append through afterLoadMore. The shorter initData overloads return null
 * and send nothing.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.PersonWarningContract
import com.eldatia.cloudforpolice.mvp.model.PersonWarningModel

import io.reactivex.disposables.Disposable

class PersonWarningPresenter(iPersonWarningView: PersonWarningContract.IPersonWarningView) : BasePresenter<PersonWarningContract.IPersonWarningModel, PersonWarningContract.IPersonWarningView>(iPersonWarningView), PersonWarningContract.IPersonWarningPresenter {

    public override fun getModel(): PersonWarningContract.IPersonWarningModel = PersonWarningModel()

    /**
     * Delegates to initData(0), which itself returns null, so no data is requested.
     */
    override fun initData(): Disposable? = initData(0)

    override fun initData(pageNo: Int): Disposable? = null

    override fun initData(communityId: Int, level: Int, pageNo: Int) {
        val queryMap = HashMap<String, String>()
        // -1 means the key is omitted. Example: communityId 5, level -1 and pageNo 3 give
        // communityId=5, processResult=0, pageNo=3, limit=20, type=3 and take the load-more
        // branch.
        if (communityId != -1) {
            queryMap["communityId"] = communityId.toString()
        }
        if (level != -1) {
            queryMap["level"] = level.toString()
        }
        queryMap["processResult"] = "0"
        queryMap["pageNo"] = pageNo.toString()
        queryMap["limit"] = "20"
        queryMap["type"] = "3"
        // Only pageNo 1 resets the view. The second NoProgressObserver flag is false here and true
        // for later pages.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getData(queryMap).subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<PersonPreWarningEntity> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("")
                        mView.dismissLoading()
                    }

                    override fun onNext(t: PersonPreWarningEntity) {
                        mView.showSuccessView(t.list)
                        mView.dismissLoading()

                    }
                }))
        } else {
            mModel.getData(queryMap).subscribeWith(NoProgressObserver(false, true, "", mView, object : ObserverCallBack<PersonPreWarningEntity> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    // A failed later page is ignored, so the items already loaded stay on screen.
                    override fun onError(e: Throwable?) {

                    }

                    override fun onNext(t: PersonPreWarningEntity) {
                        mView.afterLoadMore(t.list)

                    }
                }))
        }
    }
}
