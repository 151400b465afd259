/*
 * Empty MVP interfaces: the view is typed on Any, and the presenter and the model add no methods.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface PersonPreWarningContract {
	interface IPersonPreWarningView : IBaseView<Any>
	interface IPersonPreWarningPresenter : IBasePresenter
	interface IPersonPreWarningModel
}
