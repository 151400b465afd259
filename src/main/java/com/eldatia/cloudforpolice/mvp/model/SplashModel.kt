/*
 * Attaches the splash contract's model interface to BaseModel over ApiService without adding
 * members.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.SplashContract

class SplashModel:BaseModel<ApiService>(),SplashContract.ISplashModel
