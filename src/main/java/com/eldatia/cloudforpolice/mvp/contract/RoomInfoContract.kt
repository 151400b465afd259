/*
 * Typed MVP interfaces with the same shape as RoomCheckDetailContract: an Int room id in, and
 * RoomInfoEntity for both the model and the view.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity

import io.reactivex.Observable

interface RoomInfoContract
{
	interface IRoomInfoView : IBaseView<RoomInfoEntity>
	interface IRoomInfoPresenter : IBasePresenter
	{
		fun initData(roomId: Int)
	}
	interface IRoomInfoModel
	{
		fun getRoomInfo(roomId: Int): Observable<RoomInfoEntity>
	}
}
