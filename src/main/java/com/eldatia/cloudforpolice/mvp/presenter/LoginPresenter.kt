/*
 * Checks the credentials, logs in through the model and sets up the session. login rejects an
 * empty account, then a password shorter than six characters. Otherwise it sends the account with
 * the password's lower-case MD5 hex and subscribes with a lifecycle-bound ProgressObserver. On
 * success it saves the user entity, rebuilds the shared request headers from stored values, opens
 * MainActivity and finishes the current screen.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.facade.CommonLibrary
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SPUtils
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.UserEntity
import com.eldatia.cloudforpolice.common.util.UserInfoUtil
import com.eldatia.cloudforpolice.mvp.contract.LoginContract
import com.eldatia.cloudforpolice.mvp.model.LoginModel
import com.eldatia.cloudforpolice.ui.activity.MainActivity
import io.reactivex.disposables.Disposable

class LoginPresenter(iLoginView: LoginContract.ILoginView) : BasePresenter<LoginContract.ILoginModel
        , LoginContract.ILoginView>(iLoginView), LoginContract.ILoginPresenter {

    override fun getModel(): LoginContract.ILoginModel = LoginModel()

    override fun initData(): Disposable? {
        return null
    }

    override fun login(account: String, pwd: String) {
        // The account is checked first, so an empty account with a short password shows only the
        // account tip.
        if (account.isEmpty()) {
            mView.showTip("账号不能为空")
        } else if (pwd.isNotEmpty() && pwd.length >= 6) {
            // the password is sent as a lower-case MD5 hex string
            mModel.login(account, EncryptUtils.encryptMD5ToString(pwd).toLowerCase())
                    .bindToLifecycle(mLifecycleProvider)
                    .subscribeWith(ProgressObserver<UserEntity>(false, false, "", mView, object : ObserverCallBack<UserEntity> {
                        override fun onNext(entity: UserEntity) {
                            // The headers below are read from SPUtils under Constant.User.TOKEN
                            // and Constant.User.ID, not from the entity, so they hold whatever is
                            // stored after this call; a missing key gives an empty string.
                            UserInfoUtil.saveUserInfo(entity)
                            CommonLibrary.getInstance().headerMap = hashMapOf(
                                    Pair("R-TOKEN", SPUtils.getInstance().getString(Constant.User.TOKEN, "")),
                                    Pair("R-ACCID", SPUtils.getInstance().getString(Constant.User.ID, "")))
                            mView.startActivity(MainActivity::class.java, null)
                            mView.finishActivity()
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onCacheNext(dataString: String) {
                        }

                    }))
        } else {
            mView.showTip("密码最少6位")
        }
    }
}
