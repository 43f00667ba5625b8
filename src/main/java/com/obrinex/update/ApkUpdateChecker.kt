/*
 * Carries out updates for the shared checker: depending on versionInfo.ut it either downloads the
 * APK behind a progress dialog and installs it, or opens the download URL in a browser. A
 * successful download records the file URI and sets apkReady, so a later confirm installs straight
 * away without downloading again. The browser route uses request code 0, and onActivityResult then
 * finishes the activity for a forced update or completes the callback otherwise.
 */
package com.obrinex.update

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.tbruyelle.rxpermissions.RxPermissions
import language.LanguageHelper
import java.io.File

/**
 * Apk 更新检测
 */
class ApkUpdateChecker : AbstractUpdateChecker() {

    /**
     * Because the checker is a single instance, this flag lasts for the process and spans separate
     * checks.
     */
    private var apkReady = false
    var apkUrl: String? = ""
    fun setApkReady(apkReady: Boolean) {
        this.apkReady = apkReady
    }

    fun isApkReady(): Boolean {
        return apkReady
    }

    private fun hasApkReady(): Boolean {
        return apkReady
    }

    /**
     * content URIs are resolved through the DATA column of the first row; file URIs use their
     * path; any other scheme, a null cursor or an empty cursor yields null.
     */
    private fun getFilePathFromUri(context: Context, uri: Uri): String? {
        val filePath: String?
        if ("content" == uri.scheme) {
            val filePathColumn = arrayOf(MediaStore.Files.FileColumns.DATA)
            val cursor = context.contentResolver.query(uri, filePathColumn, null, null, null)
            if (cursor != null) {
                filePath = try {
                    if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex(filePathColumn[0])) else null
                } finally {
                    cursor.close()
                }
            } else {
                filePath = null
            }
        } else {
            filePath = if ("file" == uri.scheme) {
                File(uri.path!!).absolutePath
            } else {
                null
            }
        }
        return filePath
    }

    private fun startDownloadService(context: Context, url: String?) {
        // Fallback when UrlBuilder cannot start the download; the URL travels under the extra key
        // u.
        val intent = Intent(context.applicationContext, DownloadService::class.java)
        intent.putExtra("u", url)
        context.startService(intent)
    }

    private fun installApkFromUri(context: Context, url: String?) {
        if (url != null) {
            val apkUri = Uri.parse(url)
            val apkFilePath = getFilePathFromUri(context, apkUri)
            ApkInstaller.installApk(context, apkFilePath)
        }
    }

    private fun openUrlInBrowser(context: Activity, url: String?) {
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Request code 0 is what onActivityResult matches to finish or complete after the
            // browser returns.
            context.startActivityForResult(intent, 0)
        }
    }

    /**
     * 下载apk并显示进度
     */
    fun downloadUpdate(context: Context) {
        val dialog = ProgressDialog(context).apply {
            setMessage(LanguageHelper.localize("dAndroid_updating_waiting"))
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            max = 100
        }
        // With no versionInfo nothing happens and the progress dialog is never shown.
        versionInfo?.let { info ->
            dialog.show()

            // The boolean result tells whether UrlBuilder took the download; progress values feed
            // a dialog whose max is 100.
            val started = UrlBuilder.download(
                context, info.u, "AcmeApp", "acme.apk",
                object : UrlBuilder.DownloadCallback() {
                    override fun onDownloadProgress(progress: Int) {
                        dialog.progress = progress
                    }

                    override fun onDownloadFinished() {
                        dialog.dismiss()
                    }

                    override fun onDownloadSuccess(uri: String) {
                        setApkReady(true)
                        apkUrl = uri
                        dialog.dismiss()
                        installApkFromUri(context, uri)
                    }
                }, 1
            )

            if (!started) {
                dialog.dismiss()
                startDownloadService(context, info.u)
            }
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            // For a forced update the activity is finished rather than letting the user carry on.
            if (forced) {
                activity?.finish()
            } else {
                callback?.onComplete()
            }
        }
    }

    protected override fun getUpdateText(): String {
        return if (hasApkReady()) LanguageHelper.localize("common_update_now") else super.getUpdateText()
    }

    override fun performUpdate(
        context: Context,
        callback: UpdateChecker.UpdateCallback?
    ) {
        versionInfo?.let {
            // ut 1 downloads in-app, asking for storage permission first; ut 2 hands off to a
            // browser; other values do nothing. Both paths cast context to Activity, so callers
            // must pass one.
            when (it.ut) {
                1 -> if (hasApkReady()) {
                    installApkFromUri(context, apkUrl)
                } else {
                    val rxPermission = RxPermissions(context as Activity)
                    rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { aBoolean: Boolean? ->
                            if (aBoolean!!) {
                                downloadUpdate(context)
                            } else {
                                Toast.makeText(context, "需要有存储权限才能下载更新！", Toast.LENGTH_SHORT).show()
                            }
                        }
                }

                2 -> openUrlInBrowser(context as Activity, it.u)
                else -> {}
            }
        }
    }
}
