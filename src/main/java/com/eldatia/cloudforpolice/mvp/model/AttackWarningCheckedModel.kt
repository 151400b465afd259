/*
 * Loads attack pre-warning records with a query map chosen by the caller, sending it to ApiService
 * and returning the stream after DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.AttackWarningCheckedContract
import io.reactivex.Observable

class AttackWarningCheckedModel : BaseModel<ApiService>(), AttackWarningCheckedContract.IAttackWarningCheckedModel {
    override fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity> {
        // Paging and filters come only from the caller's map; unlike AttackPersonDetailModel, no
        // page, limit or idcard entries are added here.
        return mApiService.getAttackPreWarningList(map).compose(DefaultTransformer())
    }
}
