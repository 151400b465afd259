/*
 * Sends a scanned QR code's text to the server and returns the resolved result as a String.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.blackflagbin.common.http.transformer.DefaultTransformer
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.ScanQRCodeContract
import io.reactivex.Observable

class ScanQRCodeModel:BaseModel<ApiService>(),ScanQRCodeContract.IScanQRCodeModel {
    /**
     * qrCode is passed on as-is, with no trimming or checking here.
     */
    override fun resolve(qrCode: String): Observable<String> = mApiService.getQrCodeResult(qrCode).compose(DefaultTransformer())
}
