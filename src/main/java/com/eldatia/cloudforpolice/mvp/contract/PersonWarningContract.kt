/*
 * Typed MVP interfaces with the same shape as PersonWarningCheckedContract: the same view type,
 * the same initData arguments and the same model signature.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

import io.reactivex.Observable

interface PersonWarningContract {
	interface IPersonWarningView : IBaseRefreshAndLoadMoreView<List<PersonPreWarningItem>>
	interface IPersonWarningPresenter : IBaseRefreshAndLoadMorePresenter
	{
		fun initData(communityId: Int, level: Int, pageNo: Int)
	}
	interface IPersonWarningModel
	{
		// Like the presenter's Int arguments, the page number has no parameter of its own here, so
		// it can only reach this method inside the String map.
		fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity>
	}
}
