/*
 * Searches for persons matching a caller-built query map through ApiService.getSearchedPersonList
 * and returns the stream after DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MovePathPersonListContract
import io.reactivex.Observable

class MovePathPersonListModel : BaseModel<ApiService>(), MovePathPersonListContract.IMovePathPersonListModel {
    override fun getData(queryMap: Map<String, String>): Observable<PersonEntity> {
        // The first two arguments are fixed at 1 and 1000 for every search; only queryMap varies
        // between calls.
        return mApiService.getSearchedPersonList(1, 1000, queryMap).compose(DefaultTransformer())
    }
}
