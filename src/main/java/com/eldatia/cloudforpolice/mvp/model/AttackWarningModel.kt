/*
 * Loads attack pre-warning records from a caller-built query map through ApiService and applies
 * DefaultTransformer to the result.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.AttackWarningContract
import io.reactivex.Observable

class AttackWarningModel : BaseModel<ApiService>(), AttackWarningContract.IAttackWarningModel {
    override fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity> {
        // The map is forwarded untouched, so an empty map sends a request with no paging or filter
        // parameters.
        return mApiService.getAttackPreWarningList(map).compose(DefaultTransformer())
    }
}
