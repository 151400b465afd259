/*
 * Handles logout for the settings screen. logout subscribes to the model's logout stream and ties
 * it to the view's lifecycle. On the first value it removes the stored user info, opens the login
 * screen from the fragment's host activity and finishes the current screen. No data is loaded when
 * the screen starts.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import android.support.v4.app.Fragment
import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.application.App
import com.eldatia.cloudforpolice.common.util.UserInfoUtil
import com.eldatia.cloudforpolice.mvp.contract.SettingContract
import com.eldatia.cloudforpolice.mvp.model.SettingModel
import com.eldatia.cloudforpolice.ui.activity.LoginActivity
import io.reactivex.disposables.Disposable

class SettingPresenter(iSettingView: SettingContract.ISettingView) : BasePresenter<SettingContract.ISettingModel, SettingContract.ISettingView>(iSettingView), SettingContract.ISettingPresenter {
    public override fun getModel(): SettingContract.ISettingModel = SettingModel()

    /**
     * Nothing is loaded at startup, so there is no subscription and no disposable to hand back.
     */
    override fun initData(): Disposable? = null

    override fun logout() {
        // bindToLifecycle on mLifecycleProvider ends the subscription when that lifecycle ends, so
        // the callback below does not run for a screen that is gone.
        mModel.logout()
            .bindToLifecycle(mLifecycleProvider)
            .subscribeWith(ProgressObserver<Any>(false, false, "", mView, object : ObserverCallBack<Any> {
                override fun onCacheNext(dataString: String?) {}

                override fun onError(e: Throwable) {}

                override fun onNext(t: Any) {
                    // User info is removed only when the logout stream emits a value; onError is
                    // empty, so on an error the user info stays and the screen stays open.
                    UserInfoUtil.removeUserInfo()
                    // the setting view is hosted by a fragment
                    App.startLoginActivity((mView as Fragment).activity, LoginActivity::class.java)
                    // The current screen is finished only after the login activity has been
                    // started.
                    mView.finishActivity()
                }
            }))
    }

}
