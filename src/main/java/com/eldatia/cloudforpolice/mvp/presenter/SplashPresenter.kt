/*
 * Presenter for the startup screen. It loads nothing itself; its only startup step sends the view
 * straight to MainActivity, passing null as the second argument.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.SplashContract
import com.eldatia.cloudforpolice.mvp.model.SplashModel
import com.eldatia.cloudforpolice.ui.activity.MainActivity
import io.reactivex.disposables.Disposable

/**
 * 启动界面
 */
class SplashPresenter(iSplashView: SplashContract.ISplashView) : BasePresenter<SplashContract.ISplashModel, SplashContract.ISplashView>(iSplashView), SplashContract.ISplashPresenter {
    override fun getModel(): SplashContract.ISplashModel = SplashModel()

    /**
     * Null is returned because nothing is subscribed, so there is no disposable to track.
     */
    override fun initData(): Disposable? {
        mView.startActivity(MainActivity::class.java, null)
        return null
    }
}
