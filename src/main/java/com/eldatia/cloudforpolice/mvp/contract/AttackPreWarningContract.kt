/*
 * Empty MVP contract: the model has no methods, the view is typed on Any, and the presenter has
 * only the base members.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface AttackPreWarningContract {
    interface IAttackPreWarningModel
    interface IAttackPreWarningView : IBaseView<Any>
    interface IAttackPreWarningPresenter : IBasePresenter
}
