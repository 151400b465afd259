/*
 * Looks up one room's details by id through the ApiService that BaseModel supplies.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomInfoContract
import io.reactivex.Observable

class RoomInfoModel:BaseModel<ApiService>(),RoomInfoContract.IRoomInfoModel {
    /**
     * Forwards roomId unchanged and sends the API stream through DefaultTransformer before
     * returning it.
     */
    override fun getRoomInfo(roomId: Int): Observable<RoomInfoEntity>  =
            mApiService.getRoomInfo(roomId).compose(DefaultTransformer())
}
