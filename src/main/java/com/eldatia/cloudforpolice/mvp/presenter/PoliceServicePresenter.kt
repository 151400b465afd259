/*
 * Presenter for the police service screen that sends no requests: initData returns null without
 * calling the model, and getModel returns a new PoliceServiceModel on each call.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.PoliceServiceContract
import com.eldatia.cloudforpolice.mvp.model.PoliceServiceModel
import io.reactivex.disposables.Disposable

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class PoliceServicePresenter(iPoliceServiceView: PoliceServiceContract.IPoliceServiceView) :
    BasePresenter<PoliceServiceContract.IPoliceServiceModel, PoliceServiceContract.IPoliceServiceView>(iPoliceServiceView),
PoliceServiceContract.IPoliceServicePresenter {
    override fun initData(): Disposable? {
        return null
    }

    public override fun getModel(): PoliceServiceContract.IPoliceServiceModel {
        return PoliceServiceModel()
    }
}
