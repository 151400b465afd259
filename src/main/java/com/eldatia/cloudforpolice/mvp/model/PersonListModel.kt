/*
 * Runs a paged person search, 20 per page, with a filter map, after putting the current token and
 * account id into the shared request headers.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.facade.CommonLibrary
import com.blackflagbin.common.http.HttpProvider
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonListContract
import io.reactivex.Observable

class PersonListModel : BaseModel<ApiService>(), PersonListContract.IPersonListModel {

    override fun search(map: Map<String, String>, pageNo: Int): Observable<PersonEntity> {
        // Both values are read from SPUtils on every call and fall back to an empty string when
        // not stored.
        CommonLibrary
                .getInstance()
                .setHeaderMap(hashMapOf(
                        Pair("R-TOKEN", SPUtils.getInstance().getString(Constant.User.TOKEN, "")),
                        Pair("R-ACCID", SPUtils.getInstance().getString(Constant.User.ID, ""))))
        // The inherited service is replaced here, and the new one stays in use for later calls on
        // this model.
        mApiService = HttpProvider.getInstance().provideApiService()
        return mApiService.getSearchedPersonList(pageNo, 20, map).compose(DefaultTransformer())
    }
}
