/*
 * Typed MVP interfaces for logging out. Neither the presenter method nor the model method takes an
 * argument, and the model emits Any.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

import io.reactivex.Observable

interface SettingContract {
	interface ISettingView : IBaseView<Any>
	interface ISettingPresenter : IBasePresenter
	{
		fun logout()
	}
	interface ISettingModel
	{
		fun logout(): Observable<Any>
	}
}
