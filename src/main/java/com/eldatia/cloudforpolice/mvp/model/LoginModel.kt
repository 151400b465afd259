/*
 * Logs in by sending account and password to ApiService.login and returns the user entity stream
 * after DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.UserEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.LoginContract
import io.reactivex.Observable

class LoginModel : BaseModel<ApiService>(), LoginContract.ILoginModel {
    override fun login(account: String, pwd: String): Observable<UserEntity> {
        // The third argument is fixed at 3 for every login made through this model.
        return mApiService.login(account, pwd, 3).compose(DefaultTransformer())
    }
}
