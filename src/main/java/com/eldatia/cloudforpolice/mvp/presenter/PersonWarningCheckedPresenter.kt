/*
 * Loads pages of person warnings with processResult 1 from PersonWarningCheckedModel, optionally
 * filtered by community and level. The three-argument initData builds the query map and then
 * branches on pageNo. Page 1 resets the view through beforeInitData and replaces its content,
 * while any other page is appended through afterLoadMore. The two shorter initData overloads start
 * no request and return null.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.PersonWarningCheckedContract
import com.eldatia.cloudforpolice.mvp.model.PersonWarningCheckedModel

import io.reactivex.disposables.Disposable

class PersonWarningCheckedPresenter(iPersonWarningCheckedView: PersonWarningCheckedContract.IPersonWarningCheckedView) : BasePresenter<PersonWarningCheckedContract.IPersonWarningCheckedModel, PersonWarningCheckedContract.IPersonWarningCheckedView>(iPersonWarningCheckedView), PersonWarningCheckedContract.IPersonWarningCheckedPresenter {

    public override fun getModel(): PersonWarningCheckedContract.IPersonWarningCheckedModel = PersonWarningCheckedModel()

    /**
     * Forwards to initData(0), which returns null, so neither short overload loads anything.
     */
    override fun initData(): Disposable? = initData(0)

    override fun initData(pageNo: Int): Disposable? = null

    override fun initData(communityId: Int, level: Int, pageNo: Int) {
        val queryMap = HashMap<String, String>()
        // A value of -1 for communityId or level leaves that key out of the map. Example:
        // communityId -1, level 2 and pageNo 1 give level=2, processResult=1, pageNo=1, limit=20,
        // type=3, and the call takes the first-page branch.
        if (communityId != -1) {
            queryMap["communityId"] = communityId.toString()
        }
        if (level != -1) {
            queryMap["level"] = level.toString()
        }
        queryMap["processResult"] = "1"
        queryMap["pageNo"] = pageNo.toString()
        queryMap["limit"] = "20"
        queryMap["type"] = "3"
        // Only exactly 1 counts as the first page. A pageNo of 0 or any other value is sent as a
        // load-more request.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getData(queryMap).subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<PersonPreWarningEntity> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    override fun onError(e: Throwable?) {
                        // An empty message is passed, and dismissLoading follows on both outcomes
                        // of the first page.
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

                    // When a later page fails, the list already shown is left as it is and no
                    // error view appears.
                    override fun onError(e: Throwable?) {

                    }

                    override fun onNext(t: PersonPreWarningEntity) {
                        mView.afterLoadMore(t.list)

                    }
                }))
        }
    }
}
