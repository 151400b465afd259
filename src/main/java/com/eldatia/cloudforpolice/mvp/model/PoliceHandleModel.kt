/*
 * Loads police handling records one page at a time with a query map.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PoliceHandleContract
import io.reactivex.Observable

class PoliceHandleModel : BaseModel<ApiService>(), PoliceHandleContract.IPoliceHandleModel {
    override fun getPoliceHandleList(queryMap: HashMap<String, String>, pageNo: Int): Observable<PoliceHandleEntity> {
        // The endpoint takes the page number first, then the fixed page size of 20, then the map,
        // which is passed through unchanged.
        return mApiService.getPoliceHandleList(pageNo, 20, queryMap).compose(DefaultTransformer())
    }
}
