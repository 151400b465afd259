/*
 * Typed MVP interfaces for updating a status by a String id. The presenter and the model share one
 * signature, the same as in PreWarningCheckContract.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

import io.reactivex.Observable

interface RoomPreWarningCheckContract {
	interface IRoomPreWarningCheckView : IBaseView<Any>
	interface IRoomPreWarningCheckPresenter : IBasePresenter
	{
		fun updateState(id: String, status: Int, content: String)
	}
	interface IRoomPreWarningCheckModel
	{
		fun updateState(id: String, status: Int, content: String): Observable<Any>
	}
}
