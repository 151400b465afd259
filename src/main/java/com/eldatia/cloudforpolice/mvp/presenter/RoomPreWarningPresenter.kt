/*
 * Presenter for the room pre-warning screen that only supplies a RoomPreWarningModel and loads
 * nothing: initData returns null, so no request starts and there is no subscription to dispose.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningContract
import com.eldatia.cloudforpolice.mvp.model.RoomPreWarningModel

import io.reactivex.disposables.Disposable

/**
 * 房屋预警
 */
class RoomPreWarningPresenter(iRoomPreWarningView: RoomPreWarningContract.IRoomPreWarningView) :
    BasePresenter<RoomPreWarningContract.IRoomPreWarningModel, RoomPreWarningContract.IRoomPreWarningView>(iRoomPreWarningView),
    RoomPreWarningContract.IRoomPreWarningPresenter {
    override fun getModel(): RoomPreWarningContract.IRoomPreWarningModel = RoomPreWarningModel()
    override fun initData(): Disposable? {
        return null
    }
}
