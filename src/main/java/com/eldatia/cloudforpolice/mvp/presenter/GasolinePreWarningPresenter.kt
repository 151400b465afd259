/*
 * Binds the view to a GasolinePreWarningModel through BasePresenter but loads nothing. initData
 * returns null without touching the view or the model, so callers get no Disposable to track or
 * dispose.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.GasolinePreWarningContract
import com.eldatia.cloudforpolice.mvp.model.GasolinePreWarningModel
import io.reactivex.disposables.Disposable

class GasolinePreWarningPresenter(iGasolinePreWarningView: GasolinePreWarningContract.IGasolinePreWarningView) : BasePresenter<GasolinePreWarningContract.IGasolinePreWarningModel
        , GasolinePreWarningContract.IGasolinePreWarningView>(iGasolinePreWarningView), GasolinePreWarningContract.IGasolinePreWarningPresenter {

    public override fun getModel(): GasolinePreWarningContract.IGasolinePreWarningModel = GasolinePreWarningModel()

    override fun initData(): Disposable? {
        return null
    }
}
