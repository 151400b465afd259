/*
 * Checks a password change and sends it through the model. changePwd tests both inputs and hashes
 * only the old password. It subscribes with a ProgressObserver bound to mLifecycleProvider, so the
 * request is disposed when that lifecycle ends. On success the view shows a tip and finishes
 * itself; initData loads nothing and returns null.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.blankj.utilcode.util.EncryptUtils
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.mvp.contract.ChangePwdContract
import com.eldatia.cloudforpolice.mvp.model.ChangePwdModel
import io.reactivex.disposables.Disposable

class ChangePwdPresenter(iChangePwdView: ChangePwdContract.IChangePwdView) : BasePresenter<ChangePwdContract.IChangePwdModel
        , ChangePwdContract.IChangePwdView>(iChangePwdView), ChangePwdContract.IChangePwdPresenter {

    // Supplies the model that changePwd reaches through mModel.
    public override fun getModel(): ChangePwdContract.IChangePwdModel = ChangePwdModel()

    override fun initData(): Disposable? {
        return null
    }

    override fun changePwd(oldPwd: String, newPwd: String) {
        // Both passwords must have at least six characters, and the length checks already cover
        // the isNotEmpty checks. For example, a five-character new password sends no request and
        // shows the tip in the else branch.
        if (oldPwd.isNotEmpty() && newPwd.isNotEmpty() && oldPwd.length >= 6 && newPwd.length >= 6) {
            // the old password is sent as a lower-case MD5 hex string
            mModel.changePwd(EncryptUtils.encryptMD5ToString(oldPwd).toLowerCase(), newPwd)
                    .bindToLifecycle(mLifecycleProvider)
                    .subscribeWith(ProgressObserver<Any>(false, false, "", mView, object : ObserverCallBack<Any> {
                        override fun onNext(entity: Any) {
                            // On success the view reports the change, then closes the screen.
                            mView.showTip("修改成功")
                            mView.finishActivity()
                        }

                        override fun onError(e: Throwable?) {
                        }

                        override fun onCacheNext(dataString: String) {
                        }

                    }))
        } else {
            mView.showTip("密码最少6位")
        }
    }
}
