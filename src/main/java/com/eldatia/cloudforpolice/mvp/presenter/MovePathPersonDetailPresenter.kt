/*
 * Presenter for a person-detail screen that starts no request: on start it marks the view
 * successful with an empty string and hides loading, returning no disposable. getModel builds a
 * new MovePathPersonDetailModel on every call.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.MovePathPersonDetailContract.*
import com.eldatia.cloudforpolice.mvp.model.MovePathPersonDetailModel

import io.reactivex.disposables.Disposable

class MovePathPersonDetailPresenter(iMovePathPersonDetailView: IMovePathPersonDetailView) :
    BasePresenter<IMovePathPersonDetailModel, IMovePathPersonDetailView>(iMovePathPersonDetailView),
    IMovePathPersonDetailPresenter {
    override fun getModel(): IMovePathPersonDetailModel {
        return MovePathPersonDetailModel()
    }

    override fun initData(): Disposable? {
        mView.showSuccessView("")
        mView.dismissLoading()
        return null
    }

}
