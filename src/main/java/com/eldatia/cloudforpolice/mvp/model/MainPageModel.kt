/*
 * Builds the home page data by fetching the community list, then the main data of the community at
 * the position stored in shared preferences. Both results go into one MainPageDataEntity, which is
 * emitted once and cached under Constant.COMMUNITY_LIST.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.MainPageDataEntity
import com.eldatia.cloudforpolice.common.entity.http.HttpResultEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil
import com.eldatia.cloudforpolice.mvp.contract.MainPageContract
import io.reactivex.Observable

class MainPageModel : BaseModel<ApiService>(), MainPageContract.IMainPageModel {
    override fun getMainData(): Observable<MainPageDataEntity> {
        // Shared by all lambdas below; the emitted value is this same object, so it holds whatever
        // the earlier steps managed to fill in.
        val tempEntity = MainPageDataEntity()

        return mApiService.getCommunityList().compose(DefaultTransformer())
                .filter {
                    it.isNotEmpty()
                }.flatMap {
                    tempEntity.communityList = it
                    // The stored position indexes the fetched list directly and falls back to 0
                    // when nothing is saved.
                    val communityPosition = mSPUtils.getInt(Constant.CURRENT_COMMUNITY_POSITION, 0)
                    mApiService.getMainData(it[communityPosition].communityId).compose(DefaultTransformer())
                }.flatMap {
                    tempEntity.mainEntity = it
                    Observable.just(HttpResultEntity(200, "success", true, tempEntity)).compose(DefaultTransformer())
                }.concatWith(
                        // Emitted last so the stream still yields the (partial) entity when the community list is empty
                        Observable.just(HttpResultEntity(200, "success", true, tempEntity)).compose(DefaultTransformer())
                ).takeLast(1).map {
                    ACacheUtil.aCache.put(Constant.COMMUNITY_LIST, tempEntity)
                    it
                }
    }
}
