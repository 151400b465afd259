/*
 * Typed MVP interfaces for updating a status by a String id. The presenter and the model take the
 * same id, status and content, and the model emits Any, which matches the view's type.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

import io.reactivex.Observable

interface PreWarningCheckContract {
	interface IPreWarningCheckView : IBaseView<Any>
	interface IPreWarningCheckPresenter : IBasePresenter
	{
		fun updateState(id: String, status: Int, content: String)
	}
	interface IPreWarningCheckModel
	{
		fun updateState(id: String, status: Int, content: String): Observable<Any>
	}
}
