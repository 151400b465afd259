/*
 * Fetches the attack pre-warning records for one ID number by wrapping a single ApiService call
 * and passing its stream through DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.AttackPersonDetailContract
import io.reactivex.Observable

class AttackPersonDetailModel : BaseModel<ApiService>(), AttackPersonDetailContract.IAttackPersonDetailModel {
    override fun getData(idNum: String): Observable<PersonPreWarningEntity> {
        // Requests only page 1 with limit 1000, filtered by idcard, and never asks for further
        // pages.
        return mApiService.getAttackPreWarningList(hashMapOf("pageNo" to "1", "limit" to "1000", "idcard" to idNum)).compose(DefaultTransformer())
    }
}
