/*
 * MVP contract whose model maps an id to a BuildingInfoEntity, which is the payload type of
 * ApiService.getRoomList and also the view's data type.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.BuildingInfoEntity

import io.reactivex.Observable

interface BuildingListContract {
    interface IBuildingListModel {
        fun getBuildingInfo(buildingId: Int): Observable<BuildingInfoEntity>
    }

    interface IBuildingListView : IBaseView<BuildingInfoEntity>
    interface IBuildingListPresenter : IBasePresenter {
        fun initData(buildingId: Int)
    }
}
