/*
 * Presenter for a content screen that fetches nothing. Its startup step shows the success state
 * with an empty string and then hides the loading indicator.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.StardardContentContract
import com.eldatia.cloudforpolice.mvp.model.StardardContentModel
import io.reactivex.disposables.Disposable

class StardardContentPresenter(iStardardContentView: StardardContentContract.IStardardContentView) : BasePresenter<StardardContentContract.IStardardContentModel, StardardContentContract.IStardardContentView>(iStardardContentView), StardardContentContract.IStardardContentPresenter {
    public override fun getModel(): StardardContentContract.IStardardContentModel = StardardContentModel()

    /**
     * The success view is shown before loading is dismissed, and null is returned because no
     * stream is subscribed.
     */
    override fun initData(): Disposable? {
        mView.showSuccessView("")
        mView.dismissLoading()
        return null
    }


}
