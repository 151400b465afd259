/*
 * Retrieves the detail of one building by its id through ApiService.getBuildingDetail and returns
 * the stream after DefaultTransformer.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.http.BuildingDetailEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.BuildingInfoContract
import io.reactivex.Observable

class BuildingInfoModel : BaseModel<ApiService>(), BuildingInfoContract.IBuildingInfoModel {
    override fun getBuildingInfo(buildingId: Int): Observable<BuildingDetailEntity> {
        // The id is passed as given; no check for zero or negative values happens before the
        // request.
        return mApiService.getBuildingDetail(buildingId).compose(DefaultTransformer())
    }
}
