/*
 * Typed MVP interfaces for loading one room by an Int id. The model emits a RoomInfoEntity, which
 * is the same type the view is declared with.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity

import io.reactivex.Observable

interface RoomCheckDetailContract
{
	interface IRoomCheckDetailView : IBaseView<RoomInfoEntity>
	interface IRoomCheckDetailPresenter : IBasePresenter
	{
		fun initData(roomId: Int)
	}
	interface IRoomCheckDetailModel
	{
		fun getData(roomId: Int): Observable<RoomInfoEntity>
	}
}
