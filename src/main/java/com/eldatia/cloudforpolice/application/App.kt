package com.eldatia.cloudforpolice.application

import android.app.Application
import android.content.Context
import android.content.Intent
import com.blackflagbin.common.facade.CommonLibrary
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.eldatia.cloudforpolice.BuildConfig
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.common.util.ACacheUtil

/**
 * Readies what every screen uses: the cache, the utilcode utilities and the HTTP library with
 * the stored login headers.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        ACacheUtil.init(this)
        Utils.init(this)
        // The system property "app.url" overrides the built-in server address.
        CommonLibrary.getInstance().init(System.getProperty("app.url") ?: BuildConfig.APP_URL, ApiService::class.java)
        CommonLibrary.getInstance().headerMap = hashMapOf(
                Pair("R-TOKEN", SPUtils.getInstance().getString(Constant.User.TOKEN, "")),
                Pair("R-ACCID", SPUtils.getInstance().getString(Constant.User.ID, "")))
    }

    companion object {
        /**
         * Opens clazz (the login screen) on a fresh task, so no earlier screen stays behind it.
         */
        fun startLoginActivity(context: Context?, clazz: Class<*>) {
            context?.startActivity(Intent(context, clazz)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
