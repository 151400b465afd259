/*
 * Empty MVP contract for a person's move-path detail, with an untyped view and no methods beyond
 * the base interfaces.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface MovePathPersonDetailContract {
    interface IMovePathPersonDetailModel
    interface IMovePathPersonDetailView : IBaseView<Any>
    interface IMovePathPersonDetailPresenter : IBasePresenter
}
