/*
 * Typed MVP interfaces with the same shape as RoomWarningCheckedContract: the same view type, the
 * same initData arguments and the same model signature.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningItem

import io.reactivex.Observable

interface RoomWarningContract {
	interface IRoomWarningView : IBaseRefreshAndLoadMoreView<List<RoomPreWarningItem>>
	interface IRoomWarningPresenter : IBaseRefreshAndLoadMorePresenter
	{
		fun initData(communityId: Int, level: Int, pageNo: Int)
	}
	interface IRoomWarningModel
	{
		// Like the presenter's Int arguments, the page number can only reach this method inside
		// the String map.
		fun getData(map: Map<String, String>): Observable<RoomPreWarningEntity>
	}
}
