/*
 * MVP contract for one building's details: initData takes the building id, and the model returns
 * the BuildingDetailEntity payload that ApiService.getBuildingDetail wraps in HttpResultEntity.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.BuildingDetailEntity

import io.reactivex.Observable

interface BuildingInfoContract {
    interface IBuildingInfoModel {
        fun getBuildingInfo(buildingId: Int): Observable<BuildingDetailEntity>
    }

    interface IBuildingInfoView : IBaseView<BuildingDetailEntity>
    interface IBuildingInfoPresenter : IBasePresenter {
        fun initData(buildingId: Int)
    }
}
