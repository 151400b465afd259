/*
 * Typed MVP interfaces for a paged door list. The view shows List<DoorListItem> and also takes an
 * OpenDoorEntity through setTopView, which is the type getFirstData emits.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.encapsulate.OpenDoorEntity
import com.eldatia.cloudforpolice.common.entity.http.DoorEntity
import com.eldatia.cloudforpolice.common.entity.http.DoorListItem

import io.reactivex.Observable

interface OpenDoorContract {
	interface IOpenDoorView : IBaseRefreshAndLoadMoreView<List<DoorListItem>> {
		fun setTopView(doorEntity: OpenDoorEntity)
	}
	interface IOpenDoorPresenter : IBaseRefreshAndLoadMorePresenter {
		fun initData(communityId: Int, pageNo: Int)
		fun changeCommunity(communityId: Int, pageNo: Int)
		fun openLock(deviceId: Int)
	}
	interface IOpenDoorModel {
		fun getFirstData(communityId: Int, pageNo: Int): Observable<OpenDoorEntity>
		/**
		 * Emits a DoorEntity, not the OpenDoorEntity that setTopView takes, so this result cannot
		 * be passed there as it is.
		 */
		fun getElseData(communityId: Int, pageNo: Int): Observable<DoorEntity>
		fun openLock(deviceId: Int): Observable<Any>
	}
}
