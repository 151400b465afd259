/*
 * Connects a person room view to a new PersonRoomModel through BasePresenter. It defines no
 * requests of its own, and initData returns null, so it starts no load.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomContract
import com.eldatia.cloudforpolice.mvp.model.PersonRoomModel

import io.reactivex.disposables.Disposable

class PersonRoomPresenter(iPersonRoomView: PersonRoomContract.IPersonRoomView) : BasePresenter<PersonRoomContract.IPersonRoomModel, PersonRoomContract.IPersonRoomView>(iPersonRoomView), PersonRoomContract.IPersonRoomPresenter {

    public override fun getModel(): PersonRoomContract.IPersonRoomModel = PersonRoomModel()

    override fun initData(): Disposable? = null

}
