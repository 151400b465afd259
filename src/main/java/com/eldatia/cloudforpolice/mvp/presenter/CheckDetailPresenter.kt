/*
 * Gives the view an empty result without fetching anything. initData passes an empty list to
 * showSuccessView and clears the loading state, so the screen shows empty content with no model
 * call and no Disposable returned.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.CheckDetailContract
import com.eldatia.cloudforpolice.mvp.model.CheckDetailModel
import io.reactivex.disposables.Disposable

class CheckDetailPresenter(iCheckDetailView: CheckDetailContract.ICheckDetailView) : BasePresenter<CheckDetailContract.ICheckDetailModel
        , CheckDetailContract.ICheckDetailView>(iCheckDetailView), CheckDetailContract.ICheckDetailPresenter {

    public override fun getModel(): CheckDetailContract.ICheckDetailModel = CheckDetailModel()

    override fun initData(): Disposable? {

        mView.showSuccessView(ArrayList<Any>())
        mView.dismissLoading()
        return null
    }
}
