/*
 * Typed MVP interfaces for a paged person list, filtered by a map of String keys to String values.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity

import io.reactivex.Observable

interface PersonListContract {
	interface IPersonListView : IBaseRefreshAndLoadMoreView<List<CommunityUser>>
	interface IPersonListPresenter : IBaseRefreshAndLoadMorePresenter {
		fun initData(map: Map<String, String>, pageNo: Int)
	}
	interface IPersonListModel {
		/**
		 * Emits a PersonEntity, while the view is typed on List<CommunityUser>, so the model's
		 * result and the view's data are different types.
		 */
		fun search(map: Map<String, String>, pageNo: Int): Observable<PersonEntity>
	}
}
