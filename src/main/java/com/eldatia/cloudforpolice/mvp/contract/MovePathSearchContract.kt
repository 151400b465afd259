package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.MovePathItemEntity

import io.reactivex.Observable

/**
 * Contract for searching a user's movement path, which arrives as a list with refresh and load
 * more.
 */
interface MovePathSearchContract {
	interface IMovePathSearchView : IBaseRefreshAndLoadMoreView<List<MovePathItemEntity>>
	interface IMovePathSearchPresenter : IBaseRefreshAndLoadMorePresenter {
		fun initData(userId: String)
	}
	interface IMovePathSearchModel {
		/**
		 * Emits a List that the view receives as is; the user id is a String
		 * here.
		 */
		fun getData(userId: String): Observable<List<MovePathItemEntity>>
	}
}
