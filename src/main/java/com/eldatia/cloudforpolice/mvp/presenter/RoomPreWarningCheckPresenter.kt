/*
 * Submits the result of checking a room pre-warning. updateState passes the id, status and content
 * to the model and binds the request to the view's lifecycle provider. On success the view shows a
 * tip, a REFRESH_ROOM_PRE_WARNING event goes out on the default EventBus, and the screen closes.
 * initData loads nothing.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningCheckContract
import com.eldatia.cloudforpolice.mvp.model.RoomPreWarningCheckModel

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * 房屋预警核查
 */
class RoomPreWarningCheckPresenter(iRoomPreWarningCheckView: RoomPreWarningCheckContract.IRoomPreWarningCheckView) :
    BasePresenter<RoomPreWarningCheckContract.IRoomPreWarningCheckModel, RoomPreWarningCheckContract.IRoomPreWarningCheckView>(iRoomPreWarningCheckView),
    RoomPreWarningCheckContract.IRoomPreWarningCheckPresenter {
    override fun getModel(): RoomPreWarningCheckContract.IRoomPreWarningCheckModel = RoomPreWarningCheckModel()

    /**
     * Returns null, so opening this screen starts no request; the only network call here is the
     * one updateState makes.
     */
    override fun initData(): Disposable? {
        return null
    }

    override fun updateState(id: String, status: Int, content: String) {
        mModel.updateState(id, status, content)
            .bindToLifecycle(mLifecycleProvider)
            .subscribeWith(ProgressObserver(false, false, "", mView, object : ObserverCallBack<Any> {
                // A failed submit only shows a tip and leaves the screen open with its input in
                // place.
                override fun onError(e: Throwable?) {
                    mView.showTip("核查结果提交失败")
                }

                override fun onNext(t: Any?) {
                    mView.showTip("核查结果提交成功")
                    // Posted before finishActivity, with an empty string as its data, so
                    // subscribers to this event hear of the new result while the check screen is
                    // still closing.
                    EventBus.getDefault().post(EventEntity(Constant.Event.REFRESH_ROOM_PRE_WARNING, ""))
                    mView.finishActivity()
                }

                override fun onCacheNext(dataString: String?) {
                }
            }))
    }
}
