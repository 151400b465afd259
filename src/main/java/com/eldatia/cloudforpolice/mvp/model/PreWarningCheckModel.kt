/*
 * Sends a status change with its note for one pre-warning record.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PreWarningCheckContract
import io.reactivex.Observable

class PreWarningCheckModel : BaseModel<ApiService>(), PreWarningCheckContract.IPreWarningCheckModel {
    /**
     * The arguments go to the update call unchanged, and the reply is typed Any, so callers only
     * learn of success or failure.
     */
    override fun updateState(id: String, status: Int, content: String): Observable<Any> {
        return mApiService
                .updatePersonPreWaning(id, status, content)
                .compose(DefaultTransformer())
    }
}
