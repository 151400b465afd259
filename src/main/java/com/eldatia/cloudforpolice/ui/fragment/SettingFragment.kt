/*
 * Runs the settings screen: it shows the stored user name and the image cache size, saves the push
 * toggle to shared preferences, and wires rows for password change, the version message, cache
 * clearing and logout. Logout asks for confirmation in a dialog, then hands off to the presenter,
 * while init asks the presenter to load data that showContentView ignores. update opens a confirm
 * dialog that leads to download, which fetches an APK to external storage and shows a progress
 * dialog. When the download completes, that dialog's button turns into an install button that
 * calls installDownloadApp.
 */
package com.eldatia.cloudforpolice.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.blackflagbin.common.base.BaseFragment
import com.blackflagbin.common.util.GlideCacheUtil
import com.blankj.utilcode.util.FileUtils
import com.kennyc.view.MultiStateView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.SettingContract.ISettingPresenter
import com.eldatia.cloudforpolice.mvp.contract.SettingContract.ISettingView
import com.eldatia.cloudforpolice.mvp.presenter.SettingPresenter
import com.eldatia.cloudforpolice.ui.activity.ChangePwdActivity

import java.io.File

import kotlinx.android.synthetic.main.fragment_setting.*

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

import me.drakeet.materialdialog.MaterialDialog

class SettingFragment : BaseFragment<ApiService, ISettingPresenter, Any>(), ISettingView {
    /**
     * No swipe-refresh view is supplied to the base class, so this screen has no pull-to-refresh.
     */
    override fun getSwipeRefreshView(): SwipeRefreshLayout? {
        return null
    }

    override fun getMultiStateView(): MultiStateView {
        // Looked up through mRootView, so it only works once the layout has been inflated.
        return mRootView.findViewById(R.id.multiStateView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_setting
    }

    override fun setupView() {
        super.setupView()
        tv_middle.text = "设置"
        tv_name.text = mSPUtils.getString(Constant.User.NAME)
        rl_left.visibility = View.GONE
        // The size string is formatted by GlideCacheUtil, and clearCache compares against that
        // same format.
        tv_cache_size.text = GlideCacheUtil.getInstance().getCacheSize(activity)
        rl_change_pwd.onClick {
            startActivity<ChangePwdActivity>()
        }
        // Defaults to off when the key is missing. It is set before the listener is attached, so
        // this first assignment does not trigger a write back to preferences.
        tg_push.isChecked = mSPUtils.getBoolean(Constant.IS_OPEN_PUSH,false)
        tg_push.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Each toggle writes the new checked state straight to preferences, with no
                // presenter call.
                if (isChecked){
                    mSPUtils.put(Constant.IS_OPEN_PUSH,true)
                }else{
                    mSPUtils.put(Constant.IS_OPEN_PUSH,false)
                }
            }

        })
        rl_update.onClick {
            // This row only shows a fixed "already latest" message and does not contact any
            // server.
            showTip("现在已经是最新版本")
        }
        rl_clear_cache.onClick {
            clearCache()
        }
        tv_logout.onClick {
            // Dialog creation and display are wrapped so that any failure, such as a detached
            // activity, is only logged.
            try {
                val materialDialog = MaterialDialog(activity)
                materialDialog.setCanceledOnTouchOutside(false)
                materialDialog.setTitle("是否退出登录?")
                materialDialog.setNegativeButton("取消", View.OnClickListener {
                    materialDialog.dismiss()
                })
                materialDialog.setPositiveButton("确定", View.OnClickListener {
                    materialDialog.dismiss()
                    // The dialog is dismissed before the presenter starts logout.
                    mPresenter.logout()
                })
                materialDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun init() {
        mPresenter.initData()
    }

    override fun getPresenter(): ISettingPresenter {
        return SettingPresenter(this)
    }

    override fun showContentView(data: Any) {

    }
    private fun update(newVersion: String, url: String) {
        val materialDialog = MaterialDialog(activity)
        materialDialog.setCanceledOnTouchOutside(false)
        materialDialog.setTitle("发现新版本")
        materialDialog.setMessage("最新版本为$newVersion，是否更新？")
        materialDialog.setNegativeButton("取消", View.OnClickListener {
            materialDialog.dismiss()
        })
        materialDialog.setPositiveButton("确定", View.OnClickListener {
            materialDialog.dismiss()
            download(url)
        })
        materialDialog.show()
    }

    private fun download(url: String) {
        // A fixed file name in the external storage root is used. Deleting any earlier file first
        // makes each download start from scratch.
        val path = Environment.getExternalStorageDirectory().path + "/cloudintercom.apk"
        FileUtils.delete(path)
        val dialog = Dialog(activity, R.style.default_dialog)
        // Neither back nor an outside tap closes this dialog, so the button or the error callback
        // are the only ways to close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val dialogView = View.inflate(activity, R.layout.dialog_download, null)
        val title: TextView = dialogView.findViewById(R.id.title)
        val progress: ProgressBar = dialogView.findViewById(R.id.progress)
        progress.max = 100
        val button: Button = dialogView.findViewById(R.id.bt_cancel)
        dialog.setContentView(dialogView)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val dialogWindow = dialog.window
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        lp.y = -100 //对话框在居中位置上向上偏移
        dialogWindow.attributes = lp
        dialog.show()
        // The downloader must be set up with a context before getImpl is used.
        FileDownloader.setup(activity)
        // Progress callbacks are limited to 300 over the whole download, and the speed is updated
        // at most every 400 ms.
        FileDownloader.getImpl().create(url).setPath(path).setCallbackProgressTimes(300)
            .setMinIntervalUpdateSpeed(400).setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask,
                                     soFarBytes: Int, totalBytes: Int) {

                }

                override fun started(task: BaseDownloadTask) {
                    super.started(task)
                }

                override fun connected(task: BaseDownloadTask, etag: String,
                                        isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                }

                override fun progress(task: BaseDownloadTask,
                                       soFarBytes: Int, totalBytes: Int) {
                    // Multiplying by 100.0 makes the sum a Double, so large files can't overflow
                    // an Int. For example, 512000 of 2048000 bytes gives 25.0, which sets the bar
                    // to 25.
                    val percent = soFarBytes * 100.0 / totalBytes
                    progress.progress = percent.toInt()
                }

                override fun blockComplete(task: BaseDownloadTask) {}

                override fun retry(task: BaseDownloadTask,
                                    ex: Throwable, retryingTimes: Int, soFarBytes: Int) {
                }

                override fun completed(task: BaseDownloadTask) {
                    progress.progress = 100
                    // Changing the button text is how the click handler below knows the download
                    // finished, because it compares against this exact label.
                    button.text = "安装"
                    title.text = "下载完成"
                }

                override fun paused(task: BaseDownloadTask,
                                     soFarBytes: Int, totalBytes: Int) {
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // On a failed download the dialog simply closes, with no message to the user.
                    dialog.dismiss()
                }

                override fun warn(task: BaseDownloadTask) {}
            }).start()
        // One button serves as both cancel and install, chosen by its current text. The download
        // service is unbound and the dialog dismissed in both cases.
        button.setOnClickListener {
            FileDownloader.getImpl().unBindService()
            val str = (it as Button).text.toString()
            if (str == "安装") {
                val file = File(path)
                installDownloadApp(file)
            }
            dialog.dismiss()
        }
    }

    private fun installDownloadApp(file: File) {
        // ACTION_VIEW with the APK MIME type hands the file to the system package installer. The
        // NEW_TASK flag starts it in its own task.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val type = "application/vnd.android.package-archive"
        val data = Uri.fromFile(file)
        intent.setDataAndType(data, type)
        startActivity(intent)
    }
    private fun clearCache() {
        // 清除 Glide缓存
        val cacheSize = GlideCacheUtil.getInstance().getCacheSize(activity)
        // Only the exact "0.0Byte" string counts as empty. Any other value is reported as freed
        // space and then cleared. Resetting the label to that same string means a second tap does
        // nothing until the size is read again.
        if (cacheSize != "0.0Byte") {
            val text = "共释放" + cacheSize + "缓存空间"
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
            GlideCacheUtil.getInstance().clearImageDiskCache(activity)
            tv_cache_size.text = "0.0Byte"
        }
    }
}
