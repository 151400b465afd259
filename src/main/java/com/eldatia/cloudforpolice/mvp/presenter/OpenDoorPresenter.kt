/*
 * Presenter for the door-opening screen that pages a community's doors and sends unlock commands.
 * Page 1 goes through the model's getFirstData, whose OpenDoorEntity feeds both the door list and
 * the top view. Later pages use getElseData and only append items through afterLoadMore.
 * changeCommunity repeats the initData(communityId, pageNo) flow with ProgressObserver in place of
 * NoProgressObserver. openLock is independent of paging and reports its outcome only as a tip.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.encapsulate.OpenDoorEntity
import com.eldatia.cloudforpolice.common.entity.http.DoorEntity
import com.eldatia.cloudforpolice.mvp.contract.OpenDoorContract.*
import com.eldatia.cloudforpolice.mvp.model.OpenDoorModel

import io.reactivex.disposables.Disposable

class OpenDoorPresenter(iOpenDoorView: IOpenDoorView) : BasePresenter<IOpenDoorModel, IOpenDoorView>(iOpenDoorView),
        IOpenDoorPresenter {

    override fun getModel(): IOpenDoorModel {
        return OpenDoorModel()
    }

    /**
     * Forwards to initData(0), which returns null, so the screen gets no data until
     * initData(communityId, pageNo) or changeCommunity is called.
     */
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    override fun initData(communityId: Int, pageNo: Int) {
        // Only a pageNo equal to 1 resets the list: beforeInitData runs first, then the result
        // replaces the list. For example, pageNo 2 or 0 takes the load-more branch instead.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getFirstData(communityId, pageNo).subscribeWith(
                    NoProgressObserver(
                            false,
                            false,
                            "",
                            mView,
                            object : ObserverCallBack<OpenDoorEntity> {
                                override fun onNext(t: OpenDoorEntity) {
                                    mView.showSuccessView(t.doorEntity.list)
                                    // The same OpenDoorEntity fills the list from its nested
                                    // doorEntity and is passed whole to setTopView, so the header
                                    // and the first page come from one response.
                                    mView.setTopView(t)
                                    mView.dismissLoading()
                                }

                                override fun onError(e: Throwable?) {
                                    mView.showErrorView("")
                                    mView.dismissLoading()
                                }

                                override fun onCacheNext(dataString: String?) {

                                }

                            }
                    )
            )
        } else {
            // Later pages call getElseData and append its list. The observer's second flag is true
            // here and false on the first page.
            mModel.getElseData(communityId, pageNo).subscribeWith(
                    NoProgressObserver(
                            false,
                            true,
                            "",
                            mView,
                            object : ObserverCallBack<DoorEntity> {
                                override fun onNext(t: DoorEntity) {
                                    mView.afterLoadMore(t.list)
                                }

                                override fun onError(e: Throwable?) {

                                }

                                override fun onCacheNext(dataString: String?) {

                                }
                            }
                    )
            )
        }
    }

    override fun changeCommunity(communityId: Int, pageNo: Int) {
        // Same page rule as initData: 1 clears and replaces the list via beforeInitData and
        // showSuccessView, and any other number appends via afterLoadMore.
        if (pageNo == 1) {
            mView.beforeInitData()
            mModel.getFirstData(communityId, pageNo).subscribeWith(
                    ProgressObserver(
                            false,
                            false,
                            "",
                            mView,
                            object : ObserverCallBack<OpenDoorEntity> {
                                override fun onNext(t: OpenDoorEntity) {
                                    mView.showSuccessView(t.doorEntity.list)
                                    mView.setTopView(t)
                                    mView.dismissLoading()
                                }

                                override fun onError(e: Throwable?) {
                                    mView.showErrorView("")
                                    mView.dismissLoading()
                                }

                                override fun onCacheNext(dataString: String?) {

                                }

                            }
                    )
            )
        } else {
            mModel.getElseData(communityId, pageNo).subscribeWith(
                    ProgressObserver(
                            false,
                            true,
                            "",
                            mView,
                            object : ObserverCallBack<DoorEntity> {
                                override fun onNext(t: DoorEntity) {
                                    mView.afterLoadMore(t.list)
                                }

                                override fun onError(e: Throwable?) {

                                }

                                override fun onCacheNext(dataString: String?) {

                                }
                            }
                    )
            )
        }
    }

    override fun openLock(deviceId: Int) {
        // This request is bound with bindToLifecycle, so it ends with the matching lifecycle
        // event. Each outcome is shown as a fixed tip text, one for success and one for failure,
        // without changing the loading state.
        mModel.openLock(deviceId).bindToLifecycle(mLifecycleProvider)
                .subscribeWith(ProgressObserver(false, false, "", mView, object : ObserverCallBack<Any> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    // The payload is typed Any and never read; any onNext shows the success tip.
                    override fun onNext(t: Any?) {
                        mView.showTip("开门指令已发出")
                    }

                    override fun onError(e: Throwable?) {
                        mView.showTip("开门指令发送失败")
                    }

                })
                )
    }

}
