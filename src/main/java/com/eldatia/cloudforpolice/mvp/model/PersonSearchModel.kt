/*
 * Looks up persons by identity number through the person search endpoint.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonSearchContract
import io.reactivex.Observable

class PersonSearchModel : BaseModel<ApiService>(), PersonSearchContract.IPersonSearchModel {
    override fun search(idNum: String): Observable<PersonEntity> {
        // Asks for page 1 with a size of 1000 in one request, with the identity number as the only
        // filter, under the key identitynum.
        return mApiService
                .getSearchedPersonList(1, 1000, hashMapOf(Pair("identitynum", idNum)))
                .compose(DefaultTransformer())
    }
}
