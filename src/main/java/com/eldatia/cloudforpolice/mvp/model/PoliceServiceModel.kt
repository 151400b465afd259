/*
 * Declares the police service model, which adds nothing beyond its base class and contract.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PoliceServiceContract

class PoliceServiceModel : BaseModel<ApiService>(), PoliceServiceContract.IPoliceServiceModel
