/*
 * Lists room pre-warnings with processResult "0", twenty per page, filtered by community and level
 * when these are not -1. Page 1 calls beforeInitData, then shows the list or an error view and
 * dismisses loading. Any other page number appends its rows through afterLoadMore. The no-argument
 * and pageNo-only initData overloads fetch nothing.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomWarningContract
import com.eldatia.cloudforpolice.mvp.model.RoomWarningModel

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * 房屋预警
 */
class RoomWarningPresenter(iRoomWarningView: RoomWarningContract.IRoomWarningView) :
    BasePresenter<RoomWarningContract.IRoomWarningModel, RoomWarningContract.IRoomWarningView>(iRoomWarningView),
    RoomWarningContract.IRoomWarningPresenter {
    override fun getModel(): RoomWarningContract.IRoomWarningModel = RoomWarningModel()


    /**
     * Chains to initData(0), which returns null, so no request or disposable comes from here.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    /**
     * Each -1 drops its filter key. Example: initData(5, -1, 1) sends communityId=5,
     * processResult=0, pageNo=1 and limit=20, and takes the first-page branch.
     */
    override fun initData(communityId: Int, level: Int, pageNo: Int) {
        val queryMap = HashMap<String, String>()
        if (communityId != -1) queryMap["communityId"] = communityId.toString()
        if (level != -1) queryMap["level"] = level.toString()
        queryMap["processResult"] = "0"
        queryMap["pageNo"] = pageNo.toString()
        queryMap["limit"] = "20"
        // Only page 1 replaces the list; page 2 and above, and 0, go to afterLoadMore.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getData(queryMap)
                .subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<RoomPreWarningEntity> {
                    override fun onNext(t: RoomPreWarningEntity) {
                        mView.showSuccessView(t.list)
                        mView.dismissLoading()
                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("")
                        // Loading is dismissed on error as well as on success, so the indicator
                        // does not stay up after a failed first page.
                        mView.dismissLoading()
                    }

                    override fun onCacheNext(dataString: String?) {
                    }
                }))
        } else {
            mModel.getData(queryMap)
                .subscribeWith(NoProgressObserver(false, true, "", mView, object : ObserverCallBack<RoomPreWarningEntity> {
                    override fun onNext(t: RoomPreWarningEntity) {
                        mView.afterLoadMore(t.list)
                    }

                    // Errors on later pages are dropped, and the rows loaded so far stay as they
                    // are.
                    override fun onError(e: Throwable?) {
                    }

                    override fun onCacheNext(dataString: String?) {
                    }
                }))
        }
    }
}
