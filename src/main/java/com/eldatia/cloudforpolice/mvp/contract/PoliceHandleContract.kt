/*
 * Typed MVP interfaces for a paged list of PoliceHandleItem, filtered by a String query map.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleEntity
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleItem

import io.reactivex.Observable

interface PoliceHandleContract {
	interface IPoliceHandleView : IBaseRefreshAndLoadMoreView<List<PoliceHandleItem>>
	interface IPoliceHandlePresenter : IBaseRefreshAndLoadMorePresenter {
		/**
		 * Requires a HashMap, not any Map as in PersonListContract; pageNo is passed beside
		 * the map.
		 */
		fun initData(queryMap: HashMap<String, String>, pageNo: Int)
	}
	interface IPoliceHandleModel {
		/**
		 * Takes the same HashMap and pageNo pair as the presenter's initData. It emits a
		 * PoliceHandleEntity, while the view is typed on List<PoliceHandleItem>.
		 */
		fun getPoliceHandleList(queryMap: HashMap<String, String>, pageNo: Int): Observable<PoliceHandleEntity>
	}
}
