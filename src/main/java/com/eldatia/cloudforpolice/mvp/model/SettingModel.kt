/*
 * Performs the logout request for the settings contract through BaseModel's ApiService.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.SettingContract
import io.reactivex.Observable

/**
 * 设置界面逻辑处理
 */
class SettingModel:BaseModel<ApiService>(),SettingContract.ISettingModel {

    /**
     * Takes no arguments, and the result is typed Any and goes through DefaultTransformer like the
     * other models.
     */
    override fun logout(): Observable<Any> = mApiService.logout().compose(DefaultTransformer())
}
