/*
 * Ties the StardardContentContract model to BaseModel over ApiService and defines nothing beyond
 * what those two supply.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.StardardContentContract

class StardardContentModel:BaseModel<ApiService>(),StardardContentContract.IStardardContentModel
