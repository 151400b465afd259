/*
 * Loads the rooms of a building: getBuildingInfo calls ApiService.getRoomList with the building id
 * and returns a BuildingInfoEntity stream after DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.BuildingInfoEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.BuildingListContract
import io.reactivex.Observable

class BuildingListModel : BaseModel<ApiService>(), BuildingListContract.IBuildingListModel {
    override fun getBuildingInfo(buildingId: Int): Observable<BuildingInfoEntity> {
        // Despite the method name, the call made is getRoomList, keyed by buildingId.
        return mApiService.getRoomList(buildingId).compose(DefaultTransformer())
    }
}
