/*
 * MVP contract for the main page: the model loads a MainPageDataEntity, the type ACacheUtil reads
 * from its cache, and both getMainData and changeCommunity take no arguments.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.encapsulate.MainPageDataEntity

import io.reactivex.Observable

interface MainPageContract {
    interface IMainPageModel {
        fun getMainData(): Observable<MainPageDataEntity>
    }

    interface IMainPageView : IBaseView<MainPageDataEntity>
    interface IMainPagePresenter : IBasePresenter {
        fun changeCommunity()
    }

}
