/*
 * Empty MVP contract: the model has no methods, the view takes Any, and the presenter adds nothing
 * to the base.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface GasolinePreWarningContract {
    interface IGasolinePreWarningModel
    interface IGasolinePreWarningView : IBaseView<Any>
    interface IGasolinePreWarningPresenter : IBasePresenter
}
