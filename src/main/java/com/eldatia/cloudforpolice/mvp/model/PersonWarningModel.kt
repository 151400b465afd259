/*
 * Fetches the person pre-warning list for the given filter map, unwrapped by DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonWarningContract
import io.reactivex.Observable

class PersonWarningModel : BaseModel<ApiService>(), PersonWarningContract.IPersonWarningModel {
    override fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity> {
        // This sends the same request as the checked-warning model, and since no paging is added
        // here, any paging must already be in the map.
        return mApiService.getPersonPreWarningList(map).compose(DefaultTransformer())
    }
}
