/*
 * Loads first- and second-level label lists for picking a person type, unwrapping each reply with
 * DefaultTransformer. getPersonType chains the requests and fills one LabelEntity, then wraps it
 * in a result again so the same transformer yields it. getSecondType fetches one second-level list
 * directly.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.entity.encapsulate.LabelEntity
import com.eldatia.cloudforpolice.common.entity.http.HttpResultEntity
import com.eldatia.cloudforpolice.common.entity.http.LabelItemEntity
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomManageContract
import io.reactivex.Observable

class PersonRoomManageModel : BaseModel<ApiService>(), PersonRoomManageContract.IPersonRoomManageModel {

    override fun getPersonType(position: Int): Observable<LabelEntity> {
        val entity = LabelEntity()
        // Position 0 loads only the first-level labels and leaves secondList unset. Any other
        // position is shifted down by one into firstList, so position 3 reads the labelId of
        // it[2].
        return if (position == 0)
            mApiService
                    .getFirstLabel()
                    .compose(DefaultTransformer())
                    .flatMap {
                        entity.firstList = it
                        Observable
                                .just(HttpResultEntity<LabelEntity>(200, "success", true, entity))
                                .compose(DefaultTransformer())
                    }
        else mApiService
                .getFirstLabel()
                .compose(DefaultTransformer())
                .flatMap {
                    entity.firstList = it
                    // A position past the end of firstList throws here, and RxJava passes that
                    // exception to the subscriber as an error.
                    mApiService
                            .getSecondLabel(it[position - 1].labelId)
                            .compose(DefaultTransformer())
                }
                .flatMap {
                    entity.secondList = it
                    Observable
                            .just(HttpResultEntity<LabelEntity>(200, "success", true, entity))
                            .compose(DefaultTransformer())
                }
    }

    override fun getSecondType(firstId: Int): Observable<List<LabelItemEntity>> {
        return mApiService.getSecondLabel(firstId).compose(DefaultTransformer())
    }
}
