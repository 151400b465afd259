/*
 * MVP contract for a person's related rooms: the model maps a user id to List<RelatedRoomEntity>,
 * which is also the view's type. The id is a String here, while ApiService.getRelatedRoomList
 * takes an Int.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity

import io.reactivex.Observable

interface KeyPointPersonInfoContract {
    interface IKeyPointPersonInfoModel {
        fun getData(userId: String): Observable<List<RelatedRoomEntity>>
    }

    interface IKeyPointPersonInfoView : IBaseView<List<RelatedRoomEntity>>
    interface IKeyPointPersonInfoPresenter : IBasePresenter {
        fun initData(userId: String)
    }
}
