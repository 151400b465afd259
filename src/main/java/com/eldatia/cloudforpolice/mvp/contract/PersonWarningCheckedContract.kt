/*
 * Typed MVP interfaces for a paged list of PersonPreWarningItem. The model emits the wrapping
 * PersonPreWarningEntity, and the view is typed on the item list.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

import io.reactivex.Observable

interface PersonWarningCheckedContract {
	interface IPersonWarningCheckedView : IBaseRefreshAndLoadMoreView<List<PersonPreWarningItem>>
	interface IPersonWarningCheckedPresenter : IBaseRefreshAndLoadMorePresenter
	{
		fun initData(communityId: Int, level: Int, pageNo: Int)
	}
	interface IPersonWarningCheckedModel
	{
		// Takes a single String map, while initData takes communityId, level and pageNo as Ints.
		// Those three values have no parameter of their own here and can only reach this method
		// inside the map, as Strings.
		fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity>
	}
}
