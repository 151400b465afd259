/*
 * Sends a status change and its accompanying text for one room pre-warning record to the server.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningCheckContract
import io.reactivex.Observable

class RoomPreWarningCheckModel:BaseModel<ApiService>(),RoomPreWarningCheckContract.IRoomPreWarningCheckModel {
    /**
     * Arguments reach updateRoomPreWaning in the same order, id, status, content, and the response
     * is typed Any rather than a specific entity.
     */
    override fun updateState(id: String, status: Int, content: String): Observable<Any> =
            mApiService.updateRoomPreWaning(id, status, content).compose(DefaultTransformer())
}
