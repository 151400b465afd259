/*
 * Empty contract built on the refresh and load-more base interfaces, with the view typed on Any
 * and no methods of its own.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView

interface InnerPreWarningContract {
    interface IInnerPreWarningModel
    interface IInnerPreWarningView : IBaseRefreshAndLoadMoreView<Any>
    interface IInnerPreWarningPresenter : IBaseRefreshAndLoadMorePresenter
}
