/*
 * MVP contract for a paged warning list. initData takes community, level and page as Ints, but the
 * model only accepts a String map, so the presenter must turn those values into map entries, the
 * shape ApiService's @FieldMap warning queries use.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBaseRefreshAndLoadMorePresenter
import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningItem

import io.reactivex.Observable

interface AttackWarningCheckedContract {
    interface IAttackWarningCheckedModel {
        fun getData(map: Map<String, String>): Observable<PersonPreWarningEntity>
    }

    interface IAttackWarningCheckedView : IBaseRefreshAndLoadMoreView<List<PersonPreWarningItem>>
    interface IAttackWarningCheckedPresenter : IBaseRefreshAndLoadMorePresenter {
        fun initData(communityId: Int, level: Int, pageNo: Int)
    }
}
