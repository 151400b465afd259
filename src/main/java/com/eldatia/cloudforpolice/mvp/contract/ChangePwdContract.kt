/*
 * MVP contract for changing the password: the presenter and the model take the same old and new
 * strings, and the result has no typed payload.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

import io.reactivex.Observable

interface ChangePwdContract {
    interface IChangePwdModel {
        fun changePwd(oldPwd: String, newPwd: String): Observable<Any>
    }

    interface IChangePwdView : IBaseView<Any>
    interface IChangePwdPresenter : IBasePresenter {
        fun changePwd(oldPwd: String, newPwd: String)
    }
}
