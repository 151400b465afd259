/*
 * Marker MVP contract with no model methods, a view typed on Any and a base presenter.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

interface MainContract {
    interface IMainModel
    interface IMainView : IBaseView<Any>
    interface IMainPresenter : IBasePresenter
}
