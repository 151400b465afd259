/*
 * Loads the person pre-warning list for a filter map and unwraps the reply with
 * DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonWarningCheckedContract
import io.reactivex.Observable

class PersonWarningCheckedModel : BaseModel<ApiService>(), PersonWarningCheckedContract.IPersonWarningCheckedModel {
    override fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity> {
        // The map is the only query input, since no page number or size is added here, unlike in
        // the paged models.
        return mApiService.getPersonPreWarningList(map).compose(DefaultTransformer())
    }
}
