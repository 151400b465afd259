/*
 * Presenter for the pre-warning screen that loads nothing itself: initData returns null without a
 * request, and getModel returns a new PreWarningModel on each call.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.PreWarningContract
import com.eldatia.cloudforpolice.mvp.model.PreWarningModel
import io.reactivex.disposables.Disposable

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class PreWarningPresenter(iPreWarningView: PreWarningContract.IPreWarningView) :
    BasePresenter<PreWarningContract.IPreWarningModel, PreWarningContract.IPreWarningView>(iPreWarningView),
PreWarningContract.IPreWarningPresenter {
    public override fun getModel(): PreWarningContract.IPreWarningModel {
        return PreWarningModel()
    }

    override fun initData(): Disposable? {
        return null
    }
}
