/*
 * Returns no data on any path. The no-argument initData passes 0 to initData(pageNo), so page 0 is
 * the starting page. The paged version returns null without calling the model or the view.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.InnerPreWarningContract
import com.eldatia.cloudforpolice.mvp.model.InnerPreWarningModel
import io.reactivex.disposables.Disposable

class InnerPreWarningPresenter(iInnerPreWarningView: InnerPreWarningContract.IInnerPreWarningView) : BasePresenter<InnerPreWarningContract.IInnerPreWarningModel
        , InnerPreWarningContract.IInnerPreWarningView>(iInnerPreWarningView), InnerPreWarningContract.IInnerPreWarningPresenter {

    // Because the default load goes through the paged version, filling in initData(pageNo) changes
    // both the first load and any later page load.
    override fun initData(): Disposable? {
        return initData(0)
    }

    override fun initData(pageNo: Int): Disposable? {
        return null
    }

    public override fun getModel(): InnerPreWarningContract.IInnerPreWarningModel = InnerPreWarningModel()
}
