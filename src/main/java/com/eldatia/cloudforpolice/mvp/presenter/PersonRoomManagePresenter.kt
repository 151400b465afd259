/*
 * Loads person label lists from PersonRoomManageModel and turns them into popup entries for the
 * view. getPersonType fetches both label levels in one call and gives the view two lists for its
 * popup. getSecondType reloads only the second level for a chosen first-level id, and drives a
 * MultiStateView that the caller passes in. Both methods put an unselected '全部' entry with id -1
 * at the front of each list, so server labels start at index 1.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.NoProgressObserver
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.kennyc.view.MultiStateView
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.entity.encapsulate.LabelEntity
import com.eldatia.cloudforpolice.common.entity.encapsulate.PopupEntity
import com.eldatia.cloudforpolice.common.entity.http.LabelItemEntity
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomManageContract
import com.eldatia.cloudforpolice.mvp.model.PersonRoomManageModel
import com.eldatia.cloudforpolice.ui.adapter.listadapter.PopupUserTypeAdapter

import io.reactivex.disposables.Disposable

class PersonRoomManagePresenter(iPersonRoomManageView: PersonRoomManageContract.IPersonRoomManageView) : BasePresenter<PersonRoomManageContract.IPersonRoomManageModel, PersonRoomManageContract.IPersonRoomManageView>(iPersonRoomManageView), PersonRoomManageContract.IPersonRoomManagePresenter {


    override fun getModel(): PersonRoomManageContract.IPersonRoomManageModel = PersonRoomManageModel()

    override fun initData(): Disposable? = null

    /**
     * Only position is passed to the model. A result reaches the view through showPersonTypePopup,
     * while a failure only shows a fixed tip.
     */
    override fun getPersonType(position: Int) {
        mModel.getPersonType(position)
                .bindToLifecycle(mLifecycleProvider)
                .subscribeWith(ProgressObserver(false, false, "", mView, object : ObserverCallBack<LabelEntity> {
                    override fun onCacheNext(dataString: String?) {

                    }

                    override fun onError(e: Throwable) {
                        mView.showTip("获取人员标签列表出错")
                    }

                    override fun onNext(t: LabelEntity) {
                        // Example: a firstList of two labels gives a parentList of three entries,
                        // the -1 entry first and then the labels in server order. secondList fills
                        // childrenList in the same way.
                        val parentList = ArrayList<PopupEntity>()
                        val childrenList = ArrayList<PopupEntity>()
                        parentList.add(PopupEntity("全部", -1, false))
                        childrenList.add(PopupEntity("全部", -1, false))
                        t.firstList.forEach {
                            parentList.add(PopupEntity(it.labelName, it.labelId, false))
                        }
                        t.secondList.forEach {
                            childrenList.add(PopupEntity(it.labelName, it.labelId, false))
                        }
                        mView.showPersonTypePopup(parentList, childrenList)
                    }
                }))
    }

    override fun getSecondType(firstId: Int, multiStateView: MultiStateView, secondAdapter: PopupUserTypeAdapter) {
        // The loading state is set before the request. It stays until changeSecondRecyclerView or
        // onGetSecondTypeError runs, and both of those receive the same view and adapter objects.
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        mModel.getSecondType(firstId)
                .bindToLifecycle(mLifecycleProvider)
                .subscribeWith(NoProgressObserver(false, false, "", mView, object : ObserverCallBack<List<LabelItemEntity>> {
                    override fun onError(e: Throwable) {
                        // Unlike getPersonType, a failure shows no tip here. It is handed back to
                        // the view together with the original firstId, view and adapter.
                        mView.onGetSecondTypeError(firstId, multiStateView, secondAdapter)
                    }

                    override fun onNext(t: List<LabelItemEntity>) {
                        val childrenList = ArrayList<PopupEntity>()
                        // The -1 entry is added again because this list replaces the whole
                        // second-level list, not just the server labels.
                        childrenList.add(PopupEntity("全部", -1, false))
                        t.forEach {
                            childrenList.add(PopupEntity(it.labelName, it.labelId, false))
                        }
                        mView.changeSecondRecyclerView(multiStateView, secondAdapter, childrenList)
                    }

                    override fun onCacheNext(dataString: String?) {

                    }
                }))
    }
}
