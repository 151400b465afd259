/*
 * Hosts a QR-code scanner screen: the qr_code view reports results through the QRCodeView.Delegate
 * callbacks implemented here, and each decoded string triggers a vibration and is handed to the
 * presenter's resolve. The camera follows the activity lifecycle: onStart gets camera permission
 * (a runtime request on API 23 and up) before starting preview and detection, onStop stops the
 * camera, and onDestroy releases the view. Umeng analytics is told of each pause and resume.
 */
package com.eldatia.cloudforpolice.ui.activity

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.Toast

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.blackflagbin.common.base.BaseActivity
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.ScanQRCodeContract
import com.eldatia.cloudforpolice.mvp.presenter.ScanQRCodePresenter

import kotlinx.android.synthetic.main.activity_scan_qrcode.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 扫二维码
 */
class ScanQRCodeActivity : BaseActivity<ApiService,ScanQRCodeContract.IScanQRCodePresenter, Any>()
        , ScanQRCodeContract.IScanQRCodeView, QRCodeView.Delegate {
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView? {
        return null
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_scan_qrcode
    }

    override fun getPresenter(): ScanQRCodeContract.IScanQRCodePresenter {
        return ScanQRCodePresenter(this)
    }

    override fun initView() {
        super.initView()
        tv_middle.text = "扫描二维码"

        rl_left.onClick {
            onBackPressed()
        }
        // Without this delegate, decoded results and camera errors would never reach
        // onScanQRCodeSuccess or onScanQRCodeOpenCameraError.
        qr_code.setDelegate(this)
    }

    override fun init() {

    }

    override fun showContentView(data: Any?) {

    }


    override fun onStart() {
        super.onStart()
        // Runtime permissions exist only from API 23, so older devices get no request and the
        // camera starts straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe({ granted ->
                        if (!granted) {
                            // The scanner cannot work without camera access, so the screen is
                            // closed and the user is told to enable the permission in system
                            // settings.
                            onBackPressed()
                            Toast.makeText(this , "缺少相机权限，请到系统设置中开启权限", Toast.LENGTH_SHORT).show()
                        } else {
                            // Starts the preview, draws the scan frame, then begins recognition;
                            // the pre-23 branch runs the same three steps in the same order.
                            qr_code.startCamera()
                            qr_code.showScanRect()
                            qr_code.startSpot()
                        }
                    })
        } else {
            qr_code.startCamera()
            qr_code.showScanRect()
            qr_code.startSpot()
        }
    }

    /**
     * Stopping the camera here frees it whenever the screen leaves view, and onStart starts it
     * again on return.
     */
    override fun onStop() {
        qr_code.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        qr_code.onDestroy()
        super.onDestroy()
    }
    /**
     * 震动一下
     */
    private fun vibrate() {
        // Vibrates for 200 milliseconds as feedback that a code was read.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun onScanQRCodeSuccess(result: String) {
        vibrate()
        // Recognition is started again right after a hit, so the scanner keeps reading further
        // codes while the presenter resolves this one.
        qr_code.startSpot()
        mPresenter.resolve(result)
    }

    override fun onScanQRCodeOpenCameraError() {
        Toast.makeText(this , "打开相机出错", Toast.LENGTH_SHORT).show()
    }
}
