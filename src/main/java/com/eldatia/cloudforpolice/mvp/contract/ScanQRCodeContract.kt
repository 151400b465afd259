/*
 * Typed MVP interfaces for resolving a scanned QR code String. The model emits a String, while the
 * view is typed on Any.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView

import io.reactivex.Observable

interface ScanQRCodeContract
{
	interface IScanQRCodeView : IBaseView<Any>
	interface IScanQRCodePresenter : IBasePresenter
	{
		fun resolve(qrCode: String)
	}
	interface IScanQRCodeModel
	{
		fun resolve(qrCode: String): Observable<String>
	}
}
