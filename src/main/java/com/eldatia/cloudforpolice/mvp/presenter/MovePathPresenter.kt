/*
 * Presenter for the move-path screen that starts no request: initData returns no disposable and
 * touches no view, and getModel returns a fresh MovePathModel on each call.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.MovePathContract.*
import com.eldatia.cloudforpolice.mvp.model.MovePathModel

import io.reactivex.disposables.Disposable

class MovePathPresenter(iMovePathView: IMovePathView) : BasePresenter<IMovePathModel, IMovePathView>(iMovePathView),
    IMovePathPresenter {

    override fun getModel(): IMovePathModel {
        return MovePathModel()
    }

    override fun initData(): Disposable? {
        return null
    }
}
