/*
 * Loads a paged list of police-handle records for its view. Only initData(queryMap, pageNo) sends
 * a request; the no-argument and page-only overloads return null without calling the model. The
 * first page runs a full load cycle: it calls beforeInitData, then shows the list or the error
 * screen, and dismisses loading in both cases. Later pages pass their list to afterLoadMore. Both
 * branches send the same query map and page number to getPoliceHandleList and differ in the
 * observer's second flag and in which view callbacks they drive.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleEntity
import com.eldatia.cloudforpolice.mvp.contract.PoliceHandleContract
import com.eldatia.cloudforpolice.mvp.model.PoliceHandleModel
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class PoliceHandlePresenter(iPoliceHandleView: PoliceHandleContract.IPoliceHandleView) :
    BasePresenter<PoliceHandleContract.IPoliceHandleModel, PoliceHandleContract.IPoliceHandleView>(iPoliceHandleView),
    PoliceHandleContract.IPoliceHandlePresenter {
    public override fun getModel(): PoliceHandleContract.IPoliceHandleModel {
        return PoliceHandleModel()
    }

    override fun initData(): Disposable? {
        // Forwards page 0 to the page-only overload, which returns null, so this path never sends
        // a request.
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    override fun initData(queryMap: HashMap<String, String>, pageNo: Int) {
        // Page 1 counts as a fresh load; any other value, for example 2, takes the load-more
        // branch, so callers must count pages from 1.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getPoliceHandleList(queryMap, pageNo)
                .subscribeWith(NoProgressObserver<PoliceHandleEntity>(false, false, "", mView, object :
                    ObserverCallBack<PoliceHandleEntity> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("")
                        mView.dismissLoading()
                    }

                    override fun onNext(t: PoliceHandleEntity) {
                        mView.showSuccessView(t.list)
                        mView.dismissLoading()
                    }
                }))
        } else {
            mModel.getPoliceHandleList(queryMap, pageNo)
                .subscribeWith(NoProgressObserver<PoliceHandleEntity>(false, true, "", mView, object :
                    ObserverCallBack<PoliceHandleEntity> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    // A failed later page calls nothing on the view, so the list already shown
                    // stays as it was.
                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(t: PoliceHandleEntity) {
                        mView.afterLoadMore(t.list)
                    }
                }))
        }
    }
}
