/*
 * Loads the rooms related to a user by converting the user id to an Int and calling
 * ApiService.getRelatedRoomList through DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.KeyPointPersonInfoContract
import io.reactivex.Observable

class KeyPointPersonInfoModel : BaseModel<ApiService>(), KeyPointPersonInfoContract.IKeyPointPersonInfoModel {
    override fun getData(userId: String): Observable<List<RelatedRoomEntity>> {
        // toInt throws NumberFormatException for empty or non-numeric input, before any request is
        // made; for example "12" becomes 12, but "" throws.
        return mApiService.getRelatedRoomList(userId.toInt()).compose(DefaultTransformer())
    }
}
