/*
 * Ties a person pre-warning view to a new PersonPreWarningModel through BasePresenter. No request
 * is made here, because initData returns null without subscribing to anything.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.PersonPreWarningContract
import com.eldatia.cloudforpolice.mvp.model.PersonPreWarningModel

import io.reactivex.disposables.Disposable

class PersonPreWarningPresenter(iPersonPreWarningView: PersonPreWarningContract.IPersonPreWarningView) : BasePresenter<PersonPreWarningContract.IPersonPreWarningModel, PersonPreWarningContract.IPersonPreWarningView>(iPersonPreWarningView), PersonPreWarningContract.IPersonPreWarningPresenter {

    public override fun getModel(): PersonPreWarningContract.IPersonPreWarningModel = PersonPreWarningModel()

    override fun initData(): Disposable? = null
}
