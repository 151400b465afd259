/*
 * Fetches door device data and sends unlock requests, unwrapping each reply with
 * DefaultTransformer. The first page chains two requests into one OpenDoorEntity, while later
 * pages fetch only the device list, 20 per page.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.encapsulate.OpenDoorEntity
import com.eldatia.cloudforpolice.common.entity.http.DoorEntity
import com.eldatia.cloudforpolice.common.entity.http.HttpResultEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.OpenDoorContract
import io.reactivex.Observable

class OpenDoorModel : BaseModel<ApiService>(), OpenDoorContract.IOpenDoorModel {
    /**
     * The device id is sent as a string, so 7 becomes "7".
     */
    override fun openLock(deviceId: Int): Observable<Any> {
        return mApiService.openLock(deviceId.toString()).compose(DefaultTransformer())
    }

    override fun getFirstData(communityId: Int, pageNo: Int): Observable<OpenDoorEntity> {
        val entity = OpenDoorEntity()
        // The device list is requested only after the status list arrives, so a failed status call
        // ends the chain with that error.
        return mApiService.getDeviceStatusList(communityId).compose(DefaultTransformer()).flatMap {
            entity.statusList = it
            mApiService
                    .getDeviceList(communityId, pageNo, 20)
                    .compose(DefaultTransformer())
        }.flatMap {
            entity.doorEntity = it
            // The filled entity is wrapped again in a result so that the same transformer hands it
            // to the caller.
            Observable.just(HttpResultEntity<OpenDoorEntity>(200, "success", true, entity)).compose(DefaultTransformer())
        }
    }

    override fun getElseData(communityId: Int, pageNo: Int): Observable<DoorEntity> {
        return mApiService
                .getDeviceList(communityId, pageNo, 20)
                .compose(DefaultTransformer())
    }
}
