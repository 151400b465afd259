/*
 * Fetches the details of one room by its id.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomCheckDetailContract
import io.reactivex.Observable

class RoomCheckDetailModel : BaseModel<ApiService>(), RoomCheckDetailContract.IRoomCheckDetailModel {
    override fun getData(roomId: Int): Observable<RoomInfoEntity> {
        // The id is passed as an Int, and DefaultTransformer turns the reply into a RoomInfoEntity
        // for the caller.
        return mApiService.getRoomInfo(roomId).compose(DefaultTransformer())
    }
}
