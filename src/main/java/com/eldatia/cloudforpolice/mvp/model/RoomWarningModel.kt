/*
 * Requests room pre-warning records, filtered by a parameter map, through the inherited
 * ApiService.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomWarningContract
import io.reactivex.Observable

class RoomWarningModel:BaseModel<ApiService>(),RoomWarningContract.IRoomWarningModel {
    /**
     * This is the same request as RoomWarningCheckedModel.getData, so any difference between the
     * two lists comes only from the map the caller passes.
     */
    override fun getData(map: Map<String, String>): Observable<RoomPreWarningEntity> = mApiService.getRoomPreWarningList(map).compose(DefaultTransformer())
}
