/*
 * MVP contract for login: the model returns a UserEntity, but its login has no clientType, so an
 * implementation calling ApiService.login has to supply that value itself.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.UserEntity

import io.reactivex.Observable

interface LoginContract {
    interface ILoginModel {
        fun login(account: String, pwd: String): Observable<UserEntity>
    }

    interface ILoginView : IBaseView<Any>
    interface ILoginPresenter : IBasePresenter {
        fun login(account: String, pwd: String)
    }
}
