/*
 * Sends a password change with the old and new password to ApiService.changePwd and returns the
 * transformed stream, typed as Any.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.ChangePwdContract
import io.reactivex.Observable

class ChangePwdModel : BaseModel<ApiService>(), ChangePwdContract.IChangePwdModel {
    override fun changePwd(oldPwd: String, newPwd: String): Observable<Any> {
        // Neither string is checked here before the request is sent.
        return mApiService.changePwd(oldPwd, newPwd).compose(DefaultTransformer())
    }
}
