/*
 * Submits the result of a pre-warning check and reports the outcome to the view. updateState is
 * the only method that reaches the model. On success it shows a tip, posts a refresh event on the
 * default EventBus and closes the screen. On failure it only shows a tip.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.event.EventEntity
import com.eldatia.cloudforpolice.mvp.contract.PreWarningCheckContract
import com.eldatia.cloudforpolice.mvp.model.PreWarningCheckModel
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Presenter-实现接口方法-用于数据业务处理
 */
class PreWarningCheckPresenter(iPreWarningCheckView: PreWarningCheckContract.IPreWarningCheckView) :
    BasePresenter<PreWarningCheckContract.IPreWarningCheckModel, PreWarningCheckContract.IPreWarningCheckView>(iPreWarningCheckView),
    PreWarningCheckContract.IPreWarningCheckPresenter {
    override fun updateState(id: String, status: Int, content: String) {
        // The request is bound to the view's lifecycle provider, so its callbacks stop once that
        // lifecycle ends.
        mModel.updateState(id, status, content)
            .bindToLifecycle(mLifecycleProvider)
            .subscribeWith(ProgressObserver<Any>(false, false, "", mView, object : ObserverCallBack<Any> {
                override fun onCacheNext(dataString: String?) {

                }

                override fun onNext(t: Any?) {
                    mView.showTip("核查结果提交成功")
                    // The event is posted before finishActivity, so listeners for
                    // REFRESH_PERSON_PRE_WARNING hear of the change before this screen closes. The
                    // event's second argument is an empty string.
                    EventBus.getDefault().post(EventEntity(Constant.Event.REFRESH_PERSON_PRE_WARNING, ""))
                    mView.finishActivity()
                }

                override fun onError(e: Throwable?) {
                    // Failure leaves the screen open and posts no event.
                    mView.showTip("核查结果提交失败")
                }
            }))
    }

    override fun initData(): Disposable? {
        return null
    }

    public override fun getModel(): PreWarningCheckContract.IPreWarningCheckModel {
        return PreWarningCheckModel()
    }
}
