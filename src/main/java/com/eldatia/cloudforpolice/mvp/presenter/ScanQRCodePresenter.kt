/*
 * Sends a scanned QR code to the model for resolution and opens a detail screen based on the
 * answer, with the request bound to the lifecycle provider. The resolved string is split on
 * underscores into type, id and content. Type 1 opens BuildingInfoActivity with a BuildingEntity.
 * Type 2 opens RoomInfoActivity with the room name and id, and any other type opens nothing. After
 * any successful resolution the scanner screen finishes.
 */
package com.eldatia.cloudforpolice.mvp.presenter

import com.blackflagbin.common.base.BasePresenter
import com.blackflagbin.common.http.subscribers.ObserverCallBack
import com.blackflagbin.common.http.subscribers.ProgressObserver
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.mvp.contract.ScanQRCodeContract
import com.eldatia.cloudforpolice.mvp.model.ScanQRCodeModel
import com.eldatia.cloudforpolice.ui.activity.BuildingInfoActivity
import com.eldatia.cloudforpolice.ui.activity.RoomInfoActivity

import io.reactivex.disposables.Disposable

import org.jetbrains.anko.bundleOf

class ScanQRCodePresenter(iScanQRCodeView: ScanQRCodeContract.IScanQRCodeView) :
    BasePresenter<ScanQRCodeContract.IScanQRCodeModel, ScanQRCodeContract.IScanQRCodeView>(iScanQRCodeView),
    ScanQRCodeContract.IScanQRCodePresenter {
    override protected fun getModel(): ScanQRCodeContract.IScanQRCodeModel = ScanQRCodeModel()

    override fun initData(): Disposable? {
        return null
    }

    override fun resolve(qrCode: String) {
        mModel.resolve(qrCode)
            .bindToLifecycle(mLifecycleProvider)
            .subscribeWith(ProgressObserver(false, false, "", mView, object : ObserverCallBack<String> {
                override fun onNext(t: String) {
                    // Resolved code has the form "<type>_<id>_<content>"
                    val split = t.split("_")
                    // Example: "2_15_301" splits into type "2", id "15" and content "301". Parts
                    // after the third are not read, so content stops at the next underscore.
                    val type = split[0]
                    val id = split[1]
                    val content = split[2]
                    // Both type and id go through toInt, so they must be decimal integer text.
                    when (type.toInt()) {
                        1 -> {
                            mView.startActivity(
                                BuildingInfoActivity::class.java,
                                bundleOf(Constant.BUILDING_ENTITY to BuildingEntity(id.toInt(), content + "幢"))
                            )
                        }
                        2 -> {
                            mView.startActivity(
                                RoomInfoActivity::class.java,
                                bundleOf(Constant.ROOM_NAME to content + "室", Constant.ROOM_ID to id.toInt())
                            )
                        }
                        else -> {

                        }
                    }
                    // Runs after the when, so a code of unknown type still closes the scanner
                    // without opening any screen.
                    mView.finishActivity()
                }

                // A failed resolution is ignored and the scanner screen stays open.
                override fun onError(e: Throwable?) {
                }

                override fun onCacheNext(dataString: String?) {
                }
            }))
    }

}
