/*
 * Typed MVP interfaces for a two-level type picker shown as a popup. The view's
 * showPersonTypePopup takes a first and a second list of PopupEntity, while the model yields
 * LabelEntity and LabelItemEntity. The widgets that show the second level are passed through the
 * presenter and back to the view.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.kennyc.view.MultiStateView
import com.eldatia.cloudforpolice.common.entity.encapsulate.LabelEntity
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.http.LabelItemEntity
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupUserTypeAdapter

import io.reactivex.Observable

interface PersonRoomManageContract {
	interface IPersonRoomManageView : IBaseView<Any> {
		fun showPersonTypePopup(firstList: List<PopupEntity>, secondList: List<PopupEntity>)
		/**
		 * Gets back the firstId and the same two widgets that getSecondType received, which is all
		 * that a repeat of getSecondType for that id needs.
		 */
		fun onGetSecondTypeError(firstId: Int, multiStateView: MultiStateView, secondAdapter: PopupUserTypeAdapter)
		fun changeSecondRecyclerView(multiStateView: MultiStateView, secondAdapter: PopupUserTypeAdapter, list: List<PopupEntity>)
	}
	interface IPersonRoomManagePresenter : IBasePresenter {
		fun getPersonType(position: Int)
		/**
		 * Takes the MultiStateView and the adapter along with the id, so the view callbacks can be
		 * told which widgets to change. The model's getSecondType needs only the id.
		 */
		fun getSecondType(firstId: Int, multiStateView: MultiStateView, secondAdapter: PopupUserTypeAdapter)
	}
	interface IPersonRoomManageModel {
		fun getPersonType(position: Int): Observable<LabelEntity>
		fun getSecondType(firstId: Int): Observable<List<LabelItemEntity>>
	}
}
