/*
 * Fetches the floor list for one unit through the inherited ApiService and returns it as an
 * Observable.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.Unit
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomListContract
import io.reactivex.Observable

class RoomListModel:BaseModel<ApiService>(),RoomListContract.IRoomListModel {
    /**
     * The imported entity Unit shadows Kotlin's own Unit here, so this return type is that entity.
     */
    override fun getFloorList(unitId: Int): Observable<Unit> = mApiService.getFloorList(unitId).compose(DefaultTransformer())
}
