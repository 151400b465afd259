/*
 * Typed MVP interfaces for loading the buildings of a community by an Int id. The model's
 * List<BuildingEntity> matches the view's type.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity

import io.reactivex.Observable

interface RoomPersonContract
{
	interface IRoomPersonView : IBaseView<List<BuildingEntity>>
	interface IRoomPersonPresenter : IBasePresenter
	{
		fun initData(communityId: Int)
	}
	interface IRoomPersonModel
	{
		fun getBuildingList(communityId: Int): Observable<List<BuildingEntity>>
	}
}
