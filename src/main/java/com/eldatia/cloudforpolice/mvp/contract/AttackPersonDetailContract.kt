/*
 * MVP contract for a paged person-warning detail looked up by idNum. The model yields a whole
 * PersonPreWarningEntity, while the view takes a List<PersonPreWarningItem>, so the presenter
 * converts one into the other.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

import io.reactivex.Observable

interface AttackPersonDetailContract {
    interface IAttackPersonDetailModel {
        fun getData(idNum: String): Observable<PersonPreWarningEntity>
    }

    interface IAttackPersonDetailView : IBaseRefreshAndLoadMoreView<List<PersonPreWarningItem>>
    interface IAttackPersonDetailPresenter : IBaseRefreshAndLoadMorePresenter {
        fun initData(idNum: String)
    }
}
