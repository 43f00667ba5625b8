/*
 * Manages one H5 package fetched through a code-push loader, along with a separate 3D furniture
 * resource whose loading state is tracked in status. Subclasses implement loadPack. downloadPack
 * stores path and version when a download succeeds and then notifies the callback, and
 * readPackageJson accepts a package.json only if it names a version and a supported version for
 * the current platform. Once path is set, loadFurnitureIfEnabled can start asyncLoadFurnitureRes,
 * which copies furniture into "<path>/furniture", skipping the copy when a stored hash matches.
 * Each DeploymentLoader stays in loadingTasks until it reports back, so onDestroy cancels only
 * loaders still running.
 */
package com.elnolor.h5_bridge_v2.codepush

import analytics.Analytics
import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.obrinex.codepush.CodePushFileUtils
import com.obrinex.codepush.CodePushPackage
import com.obrinex.codepush.DeploymentLoader
import com.obrinex.codepush.PackageCallback
import com.obrinex.codepush.api.CodePushApi
import com.obrinex.codepush.api.LoadListener
import com.elnolor.h5_bridge_v2.bean.H5PackageJsonBean
import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType
import com.google.gson.Gson
import logging.ErrorLogger
import fileutils.FileUtils2
import furniture.FurnitureStatus
import app.log.LogManager
import org.json.JSONException
import org.json.JSONObject
import java.io.File

abstract class H5BasePackage(
    val name: String,
) {

    /**
     * Local directory of the package in use, set by downloadPack on success or by subclasses.
     * Furniture loading does nothing while this is null or empty, and the furniture copy is placed
     * under it.
     */
    var path: String? = null

    /**
     * Version of the package in use, assigned together with path.
     */
    var version: String? = null

    /**
     * 平台名称，用于读取包支持的版本
     */
    protected var platform: String? = null

    val rootDir = "h5v2"
    /**
     * Asset-relative directory of this package; for example, name "home" gives "h5v2/home".
     */
    val packageDir = "$rootDir/$name"

    /**
     * Goes from loading to ready once furniture is in place. It becomes failed on a copy
     * exception, or on a download error while still loading. The background copy thread also
     * writes it.
     */
    protected var status: String = FurnitureStatus.loading()

    /**
     * 异步下载任务列表，用于销毁时中断下载任务
     */
    protected val loadingTasks: ArrayList<DeploymentLoader> = ArrayList()

    /**
     * 加载H5基础包
     */
    abstract fun loadPack(context: Context?, callback: CodePushCallback?)

    open fun getFurnitureStatus(): String? {
        LogManager.debug("Furniture", "getFurnitureStatus status=$status")
        return status
    }

    /**
     * 当前包是否支持家具
     */
    open fun isFurnitureSupported(): Boolean = false

    /**
     * 销毁当前包，中断其正在下载的任务
     */
    open fun onDestroy() {
        LogManager.debug(TAG, "h5package onDestroy")
        // Only loaders that have not yet called back are still in the list, since both furniture
        // and package callbacks remove their own loader. Clearing the list keeps a second
        // onDestroy from cancelling them again.
        for (loader in loadingTasks) {
            loader.cancel2()
        }
        loadingTasks.clear()
    }

    /**
     * 读取apk内置H5基础包的版本号
     */
    protected open fun readSilentAssetVersion(context: Context?, path: String): String? {
        val content = FileUtils2.readAssetContent(context, path)
        // A missing or empty asset and invalid JSON all give null. Valid JSON without a "version"
        // key gives an empty string from optString, not null.
        if (TextUtils.isEmpty(content)) {
            LogManager.error(TAG, "=== $path is empty")
            return null
        }
        try {
            val version = JSONObject(content).optString("version")
            LogManager.error(TAG, "=== read silent assets package version: $version")
            return version
        } catch (e: JSONException) {
            LogManager.error(TAG, "=== $path is not JSON $e")
        }
        return null
    }

    /**
     * 读取json文件数据
     */
    open fun readPackageJson(context: Context?, path: String?): H5PackageJsonBean? {
        val packageJson = "$path/package.json"
        val content: String?
        if (packageJson.contains("/android_asset/")) {
            val dirPath = path!!.substring(path.indexOf("/android_asset/")+15)
            if (FileUtils2.assetExists(context,dirPath, "package.json")) { // 判断是否有package.json文件
                content = FileUtils2.readAssetContent(context,"$dirPath/package.json")
            } else {
                LogManager.error(TAG, "=== $packageJson is not exists")
                content = null
            }
        } else if (FileUtils2.fileExists(packageJson)) { // 判断是否有package.json文件
            content = FileUtils2.readFileText(context,packageJson)
        } else {
            LogManager.error(TAG, "=== $packageJson is not exists")
            content = null
        }
        // 文件不存在或者文件为空
        if (TextUtils.isEmpty(content)) {
            LogManager.error(TAG, "=== $packageJson is empty")
            return null
        }

        try {
            val h5PackageJsonBean = Gson().fromJson(content, H5PackageJsonBean::class.java)
            LogManager.error(TAG, "=== read pack json: $h5PackageJsonBean")
            // A package.json that parses but lacks a version, or lacks a supported version for the
            // current platform, is rejected with null, just like a missing file; a Gson parse
            // error also ends in null.
            if (TextUtils.isEmpty(h5PackageJsonBean.version) ||
                TextUtils.isEmpty(h5PackageJsonBean.getSupportVer(platform))
            ) {
                return null
            }
            return h5PackageJsonBean
        } catch (e: Exception) {
            LogManager.error(TAG, "=== $packageJson is not JSON $e")
        }
        return null
    }

    private fun checkAndCopyFurniture(
        callback: CodePushCallback?,
        resDirPath: String?,
    ) {
        // Starts true so that any exception while reading the old hash still leads to a copy. In
        // that case newHash may stay null.
        var needReload = true
        var newHash: String? = null
        try {
            val checkFile = File("$path/$FURNITURE_DIR_NAME$CHECK_SUFFIX")
            var oldHash: String? = null
            if (checkFile.exists()) {
                val info = CodePushFileUtils.readJson(checkFile.absolutePath)
                // The null fallback makes a missing key yield null, which never matches and so
                // forces a copy.
                oldHash = info.optString("packageHash", null)
            }
            // The last path segment of the source package directory serves as its hash. It is
            // compared with the hash stored in "<path>/furniture_check" by the previous copy.
            newHash = extractHash(resDirPath)
            if (oldHash != null && TextUtils.equals(oldHash, newHash)) {
                needReload = false
            }
            LogManager.info(TAG, "checkAndCopyFurniture oldHash=$oldHash newHash=$newHash")
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        if (needReload) {
            copyResInBackground(
                "$resDirPath/${H5BasePackage.BRIRONIA_FURNITURE_NAME}",
                newHash,
                "$path/$FURNITURE_DIR_NAME",
                callback
            )
        } else {
            // Hash unchanged: the earlier copy is reused at once, without touching the disk.
            status = FurnitureStatus.ready()
            callback?.onResourceStart(
                H5PackageResourceType.FURNITURE,
                "$path/$FURNITURE_DIR_NAME"
            )
        }
    }

    private fun extractHash(resDirPath: String?): String? {
        // For example, "/cache/pkgs/abc123" gives "abc123". A trailing slash gives an empty
        // string, because Kotlin's split keeps the trailing empty item.
        val items = resDirPath!!.split("/")
        return if (items.isNotEmpty()) items[items.size - 1] else null
    }

    private fun copyResInBackground(
        srcDir: String,
        packageHash: String?,
        distDir: String,
        callback: CodePushCallback?,
    ) {
        // Runs on a new thread, so onResourceStart is delivered on that thread, not the caller's.
        Thread {
            LogManager.info(TAG, "doCopyRes start")
            try {
                CodePushFileUtils.copyDirectory(srcDir, distDir)
                if (TextUtils.isEmpty(packageHash)) {
                    LogManager.warn(TAG, "Can not find res package hash")
                } else {
                    try {
                        val info = JSONObject()
                        info.put("packageHash", packageHash)
                        // Writes "<distDir>_check", the same file checkAndCopyFurniture reads. It
                        // is written only after copyDirectory returns, so an interrupted copy is
                        // never recorded as done.
                        CodePushFileUtils.writeJson(info, "${distDir}$CHECK_SUFFIX")
                    } catch (e: JSONException) {
                        ErrorLogger.logException(e)
                    }
                }
                // Set to ready even when no hash was recorded. Without a matching hash the next
                // check simply copies again.
                status = FurnitureStatus.ready()
                callback?.onResourceStart(
                    H5PackageResourceType.FURNITURE,
                    distDir
                )
                LogManager.info(TAG, "doCopyRes end")
            } catch (e: Exception) {
                // A failed copy marks the status failed and does not call the callback.
                LogManager.error(TAG, "doCopyRes exception: " + e.message)
                status = FurnitureStatus.failed()
                ErrorLogger.logException(e)
            }
        }.start()
    }

    /**
     * 异步加载3D家具资源
     */
    protected open fun asyncLoadFurnitureRes(
        context: Context?,
        callback: CodePushCallback?
    ) {
        LogManager.info(TAG, "asyncLoadFurnitureRes for $name")
        // Precondition: path must be set, or nothing is loaded and status is left unchanged.
        if (TextUtils.isEmpty(path)) {
            LogManager.info(TAG, "this.path is empty, can not load furniture.")
            return
        }
        status = FurnitureStatus.loading()
        val resDir: String? =
            CodePushApi.getPackagePath(context, BRIRONIA_FURNITURE_NAME)
        // A furniture package already cached is applied right away, before the download. If the
        // download later succeeds, its directory goes through the same hash check, so the callback
        // can get onResourceStart twice.
        if (!TextUtils.isEmpty(resDir)) {
            checkAndCopyFurniture(callback, resDir)
        }
        val loader = DeploymentLoader(context!!)
        loadingTasks.add(loader)
        loader.loadModuleWithVersion(BRIRONIA_FURNITURE_NAME, "", object : PackageCallback {
            override fun onError(error: Throwable) {
                LogManager.info(TAG, "asyncLoadFurnitureRes failed. $error")
                // Only loading is downgraded to failed. If the cached copy already set ready, a
                // failed update leaves it ready.
                if (FurnitureStatus.loading() == status) {
                    status = FurnitureStatus.failed()
                }
                loadingTasks.remove(loader)
                callback?.onResourceFinish(
                    H5PackageResourceType.FURNITURE,
                    error.toString()
                )
            }

            override fun onSuccess(codePushPackage: CodePushPackage) {
                LogManager.info(TAG, "asyncLoadFurnitureRes onSuccess")
                loadingTasks.remove(loader)
                // A downloaded package is copied whether or not there is a listener to notify.
                run {
                    val version = codePushPackage.appVersion
                    val localPath = codePushPackage.localPath
                    checkAndCopyFurniture(callback, localPath)
                }
            }

            override fun onProgress(total: Long, curr: Long) {
                // Reports progress as a fraction; for example, curr 50 of total 200 gives 0.25.
                callback?.onResourceProgress(
                    H5PackageResourceType.FURNITURE,
                    curr / total.toFloat()
                )
            }
        }, false)
    }

    fun loadFurnitureIfEnabled(context: Context?, enabled: Boolean?, callback: CodePushCallback?) {
        var enabled = enabled
        // An explicit flag wins. A null flag falls back to furniture3d in the package.json at
        // path. If neither is true, no furniture is loaded.
        if (enabled == null && !TextUtils.isEmpty(path)) {
            val json = readPackageJson(context, path)
            if (json != null) {
                enabled = json.furniture3d
            }
        }
        if (enabled == true) {
            asyncLoadFurnitureRes(context, callback)
        }
    }

    /**
     * Records a load-start event, then asks CodePushApi for the package. isLoading goes to the
     * loader and is echoed back only in onPackageReady and in the logs.
     */
    protected open fun downloadPack(context: Context?, callback: CodePushCallback?, isLoading: Boolean = true) {
        LogManager.info(TAG, "downloadPack, name: $name")
        val paramMap = ArrayMap<String,String?>()
        paramMap["package_name"] = name
        Analytics.instance().track("PACKAGE_LOADSTART", paramMap)
        CodePushApi.loadAlternateAppPackage(context, name, object : LoadListener {
            override fun onFailure(packageName: String?, errorMsg: String?) {
                LogManager.info(
                    TAG,
                    "asyncLoadEcoPackage onFailed packageName:$packageName errorMsg:$errorMsg loading:$isLoading"
                )
                val paramMap = ArrayMap<String,String?>()
                paramMap["package_name"] = name
                // Chooses the failure reason: a "404" message and an empty message each map to a
                // fixed code, and any other message is sent as is.
                if("404" == errorMsg){
                    paramMap["fail_reason"] = "33007"
                }else{
                    paramMap["fail_reason"] = if (TextUtils.isEmpty(errorMsg)) "33006" else errorMsg
                }
                Analytics.instance().track("PACKAGE_LOADFAILD", paramMap)
                callback?.onPackageReady(packageName, errorMsg, isLoading)
            }

            override fun onNoUpdate(packageName: String) {
                LogManager.info(
                    TAG,
                    "asyncLoadEcoPackage verNotSupport packageName:$packageName loading:$isLoading"
                )
                // "No update" goes to the callback as onPackageFailed and is tracked with its own
                // fixed reason code.
                callback?.onPackageFailed(packageName)
                val paramMap = ArrayMap<String,String?>()
                paramMap["package_name"] = name
                paramMap["fail_reason"] = "33008"
                Analytics.instance().track("PACKAGE_LOADFAILD", paramMap)
            }

            override fun onSuccess(packageName: String?, version: String?, localPath: String?) {
                // path and version are set before the callback, so a listener reading them, or
                // calling loadFurnitureIfEnabled, sees the new package. Exceptions from the
                // callback are logged, not propagated.
                this@H5BasePackage.path = localPath
                this@H5BasePackage.version = version
                try {
                    LogManager.info(
                        TAG,
                        "asyncLoadEcoPackage onSuccess packageName:$packageName version:$version loading:$isLoading"
                    )
                    callback?.onPackageSuccess(packageName, version)
                    val paramMap = ArrayMap<String,String?>()
                    paramMap["package_name"] = name
                    paramMap["package_type"] = "新包"
                    Analytics.instance().track("PACKAGE_LOADSUCCESS", paramMap)
                } catch (e: Exception) {
                    LogManager.error(TAG, "catch onLoadSucceed errMsg: " + e.message)
                }
            }

            override fun onProgress(total: Long, curr: Long) {
            }

        }, isLoading)
    }

    companion object {
        private const val TAG = "H5BasePackage"

        /**
         * 平台名称
         */
        const val BRIRONIA_PLATFORM = "brironia-android"
        const val ELNOLOR_HOME_PLATFORM = "ecovacshome-android"

        const val FURNITURE_DIR_NAME = "furniture"
        const val BRIRONIA_FURNITURE_NAME = "yeedifurniture"
        /**
         * Appended to a copy's destination directory to name the file that stores its package
         * hash.
         */
        const val CHECK_SUFFIX = "_check"
    }


}
