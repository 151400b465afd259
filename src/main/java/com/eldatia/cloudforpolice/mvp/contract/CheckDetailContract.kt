/*
 * Marker MVP contract with no methods of its own; the view is typed on Any.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface CheckDetailContract {
    interface ICheckDetailModel
    interface ICheckDetailView : IBaseView<Any>
    interface ICheckDetailPresenter : IBasePresenter
}
