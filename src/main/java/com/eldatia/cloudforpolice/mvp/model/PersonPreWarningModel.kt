/*
 * Declares the person pre-warning model, which adds no members of its own.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonPreWarningContract

class PersonPreWarningModel : BaseModel<ApiService>(), PersonPreWarningContract.IPersonPreWarningModel {

}
