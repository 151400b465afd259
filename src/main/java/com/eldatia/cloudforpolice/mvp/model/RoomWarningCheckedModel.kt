/*
 * Queries the room pre-warning list with parameters the caller builds and returns the resulting
 * entity.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomWarningCheckedContract
import io.reactivex.Observable

class RoomWarningCheckedModel:BaseModel<ApiService>(),RoomWarningCheckedContract.IRoomWarningCheckedModel {
    /**
     * The map is forwarded untouched, so its keys and values must already match what
     * getRoomPreWarningList expects. RoomWarningModel makes the identical call.
     */
    override fun getData(map: Map<String, String>): Observable<RoomPreWarningEntity> = mApiService.getRoomPreWarningList(map).compose(DefaultTransformer())
}
