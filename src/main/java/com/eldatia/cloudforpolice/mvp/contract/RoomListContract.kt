/*
 * Typed MVP interfaces for loading one unit's floors. Here Unit is the imported http entity, not
 * kotlin.Unit.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.Unit

import io.reactivex.Observable

interface RoomListContract {
	interface IRoomListView : IBaseView<Unit>
	{
		/**
		 * The presenter has no method that takes an id, but getFloorList needs one. This getter is
		 * the only unit id source declared in this contract.
		 */
		fun getUnitId(): Int
	}
	interface IRoomListPresenter : IBasePresenter
	interface IRoomListModel
	{
		fun getFloorList(unitId: Int): Observable<Unit>
	}
}
