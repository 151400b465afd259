/*
 * Pages through room pre-warnings with processResult "1", twenty per page, with optional community
 * and level filters. A first page resets the view and then either replaces its list or shows an
 * error view. Later pages are appended through afterLoadMore, and their failures are ignored. Only
 * the three-argument initData fetches anything.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomWarningCheckedContract
import com.eldatia.cloudforpolice.mvp.model.RoomWarningCheckedModel

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * 已核查预警
 */
class RoomWarningCheckedPresenter(iRoomWarningCheckedView: RoomWarningCheckedContract.IRoomWarningCheckedView) :
    BasePresenter<RoomWarningCheckedContract.IRoomWarningCheckedModel, RoomWarningCheckedContract.IRoomWarningCheckedView>(iRoomWarningCheckedView),
    RoomWarningCheckedContract.IRoomWarningCheckedPresenter {
    override fun getModel(): RoomWarningCheckedContract.IRoomWarningCheckedModel = RoomWarningCheckedModel()

    /**
     * Delegates to initData(0), which returns null, so nothing is requested here.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    /**
     * A value of -1 for communityId or level means no filter, and that key is left out of the
     * query. Example: initData(-1, 2, 3) sends level=2, processResult=1, pageNo=3 and limit=20.
     */
    override fun initData(communityId: Int, level: Int, pageNo: Int) {
        val queryMap = HashMap<String, String>()
        if (communityId != -1) queryMap["communityId"] = communityId.toString()
        if (level != -1) queryMap["level"] = level.toString()
        // This fixed value is the only difference from the query RoomWarningPresenter builds,
        // which sends "0".
        queryMap["processResult"] = "1"
        queryMap["pageNo"] = pageNo.toString()
        queryMap["limit"] = "20"
        // Pages count from 1 here: only pageNo 1 counts as a fresh load, and any other value,
        // including 0, takes the load-more branch.
        if (pageNo == 1) {
            // Called before the request so the view can reset before the first page replaces its
            // list.
            mView.beforeInitData()
            mModel.getData(queryMap)
                .subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<RoomPreWarningEntity> {
                    override fun onNext(t: RoomPreWarningEntity) {
                        mView.showSuccessView(t.list)
                        mView.dismissLoading()
                    }

                    override fun onError(e: Throwable?) {
                        mView.showErrorView("")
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

                    // A failed later page leaves the view untouched, so rows already shown stay in
                    // place.
                    override fun onError(e: Throwable?) {
                    }

                    override fun onCacheNext(dataString: String?) {
                    }
                }))
        }
    }
}
