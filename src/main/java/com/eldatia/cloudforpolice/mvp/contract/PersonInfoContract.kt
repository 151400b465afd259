/*
 * Typed MVP interfaces for loading the rooms linked to a user by an Int user id. The model emits
 * List<RelatedRoomEntity>, the same type the view is declared with.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity

import io.reactivex.Observable

interface PersonInfoContract
{
	interface IPersonInfoView : IBaseView<List<RelatedRoomEntity>>
	interface IPersonInfoPresenter : IBasePresenter
	{
		fun initData(userId: Int)
	}
	interface IPersonInfoModel
	{
		fun getRelatedRoom(userId: Int): Observable<List<RelatedRoomEntity>>
	}
}
