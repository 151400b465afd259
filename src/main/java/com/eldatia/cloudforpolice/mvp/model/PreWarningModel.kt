/*
 * Declares the pre-warning model, which has no body and inherits everything from its base class.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PreWarningContract

class PreWarningModel : BaseModel<ApiService>(), PreWarningContract.IPreWarningModel
