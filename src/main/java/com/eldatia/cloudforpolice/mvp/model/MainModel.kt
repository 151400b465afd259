/*
 * Declares the model for the main contract; it has no members of its own.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.MainContract

class MainModel : BaseModel<ApiService>(), MainContract.IMainModel {

}
