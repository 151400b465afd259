/*
 * MVP contract for a person search: filters go in as a String map and come back as a PersonEntity,
 * the payload of ApiService.getSearchedPersonList, which also needs a page number and a limit.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity

import io.reactivex.Observable

interface MovePathPersonListContract {
    interface IMovePathPersonListModel {
        fun getData(queryMap: Map<String, String>): Observable<PersonEntity>
    }

    interface IMovePathPersonListView : IBaseView<Any>
    interface IMovePathPersonListPresenter : IBasePresenter {
        fun initData(queryMap: Map<String, String>)
    }
}
