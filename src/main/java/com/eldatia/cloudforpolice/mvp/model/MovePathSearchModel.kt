/*
 * Fetches the movement path items of one user through ApiService.getMovePath and returns the list
 * stream after DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.MovePathItemEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MovePathSearchContract
import io.reactivex.Observable

class MovePathSearchModel : BaseModel<ApiService>(), MovePathSearchContract.IMovePathSearchModel {
    override fun getData(userId: String): Observable<List<MovePathItemEntity>> {
        // userId is forwarded as a String, unlike KeyPointPersonInfoModel, which converts its id
        // to an Int first.
        return mApiService.getMovePath(userId).compose(DefaultTransformer())
    }
}
