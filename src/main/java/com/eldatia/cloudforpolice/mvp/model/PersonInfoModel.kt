package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonInfoContract
import io.reactivex.Observable

class PersonInfoModel : BaseModel<ApiService>(), PersonInfoContract.IPersonInfoModel {
    /**
     * Loads the rooms linked to one user id, passed through the shared transformer into a
     * list.
     */
    override fun getRelatedRoom(userId: Int): Observable<List<RelatedRoomEntity>> {
        return mApiService.getRelatedRoomList(userId).compose(DefaultTransformer())
    }
}
