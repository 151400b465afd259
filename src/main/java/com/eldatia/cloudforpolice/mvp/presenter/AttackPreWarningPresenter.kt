/*
 * Supplies a new AttackPreWarningModel through getModel and starts no load: initData returns null
 * without any request, so no data reaches the view through this class.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.eldatia.cloudforpolice.mvp.contract.AttackPreWarningContract
import com.eldatia.cloudforpolice.mvp.model.AttackPreWarningModel

import io.reactivex.disposables.Disposable

class AttackPreWarningPresenter(iAttackPreWarningView: AttackPreWarningContract.IAttackPreWarningView)
    : BasePresenter<AttackPreWarningContract.IAttackPreWarningModel, AttackPreWarningContract.IAttackPreWarningView>(iAttackPreWarningView),
        AttackPreWarningContract.IAttackPreWarningPresenter {

    override fun getModel(): AttackPreWarningContract.IAttackPreWarningModel {
        return AttackPreWarningModel()

    }

    override fun initData(): Disposable? {
        return null
    }
}
