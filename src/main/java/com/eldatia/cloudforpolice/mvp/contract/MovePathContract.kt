/*
 * Marker MVP contract: no model methods, a view typed on Any, and a presenter with base members
 * only.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface MovePathContract {
    interface IMovePathModel
    interface IMovePathView : IBaseView<Any>
    interface IMovePathPresenter : IBasePresenter
}
