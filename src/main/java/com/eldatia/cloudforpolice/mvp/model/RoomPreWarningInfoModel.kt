/*
 * Retrieves a room's details by id for the pre-warning info contract.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningInfoContract
import io.reactivex.Observable

class RoomPreWarningInfoModel:BaseModel<ApiService>(),RoomPreWarningInfoContract.IRoomPreWarningInfoModel {
    /**
     * Makes the same getRoomInfo call with the same DefaultTransformer as
     * RoomInfoModel.getRoomInfo, so the two differ only in their method name.
     */
    override fun getData(roomId: Int): Observable<RoomInfoEntity> = mApiService.getRoomInfo(roomId).compose(DefaultTransformer())
}
