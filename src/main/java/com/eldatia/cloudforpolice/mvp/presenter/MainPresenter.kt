/*
 * Pairs the main view with a MainModel and does no work. initData returns null without loading, so
 * this presenter gives the screen no data and no Disposable.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.MainContract
import com.eldatia.cloudforpolice.mvp.model.MainModel
import io.reactivex.disposables.Disposable

class MainPresenter(iMainView: MainContract.IMainView) : BasePresenter<MainContract.IMainModel
        , MainContract.IMainView>(iMainView), MainContract.IMainPresenter {

    override fun getModel(): MainContract.IMainModel = MainModel()

    override fun initData(): Disposable? {
        return null
    }

}
