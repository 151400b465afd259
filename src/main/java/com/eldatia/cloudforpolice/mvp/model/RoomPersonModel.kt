/*
 * Loads the buildings of one community through the ApiService that BaseModel supplies.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPersonContract
import io.reactivex.Observable

class RoomPersonModel:BaseModel<ApiService>(),RoomPersonContract.IRoomPersonModel {
    /**
     * Passes communityId straight to the API and applies DefaultTransformer, so each emission
     * carries a whole List rather than single buildings.
     */
    override fun getBuildingList(communityId: Int): Observable<List<BuildingEntity>> = mApiService.getBuildingList(communityId).compose(DefaultTransformer())
}
