/*
 * Typed MVP interfaces for a paged list of RoomPreWarningItem. The model emits the wrapping
 * RoomPreWarningEntity, and the view is typed on the item list.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem

import io.reactivex.Observable

interface RoomWarningCheckedContract {
	interface IRoomWarningCheckedView : IBaseRefreshAndLoadMoreView<List<RoomPreWarningItem>>
	interface IRoomWarningCheckedPresenter : IBaseRefreshAndLoadMorePresenter
	{
		fun initData(communityId: Int, level: Int, pageNo: Int)
	}
	interface IRoomWarningCheckedModel
	{
		// Takes a single String map, while initData takes communityId, level and pageNo as Ints.
		// Those three values have no parameter of their own here and can only reach this method
		// inside the map, as Strings.
		fun getData(map: Map<String, String>): Observable<RoomPreWarningEntity>
	}
}
