/*
 * Loads an H5 package, preferring a copy bundled in the app's assets or a cached download over
 * waiting for a network download. The init block selects which supported-version field of
 * package.json is checked. When assets hold the package with an index.html, checkCachedPackage
 * picks either the cached download, which sets path, or the bundled copy through useLocalPackage,
 * which sets only version and furniture status. It reports through a wrapper callback that adds
 * analytics. Without bundled assets, a cached download that passes the version check is used and
 * refreshed with downloadPack, or the package is downloaded outright. Background downloads are
 * tracked in loadingTasks so onDestroy can cancel them.
 */
package com.elnolor.h5_bridge_v2.codepush

import analytics.Analytics
import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.obrinex.codepush.CodePushPackage
import com.obrinex.codepush.DeploymentLoader
import com.obrinex.codepush.PackageCallback
import com.obrinex.codepush.api.CodePushApi
import com.obrinex.utils.KeyboardUtils
import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType
import fileutils.FileUtils2
import furniture.FurnitureStatus
import app.log.LogManager

/**
 * H5基础包
 */
open class H5CmbPackage(name: String) : H5BasePackage(name) {


    init {
        // Decides which supported-version entry readPackageJson requires and which one the
        // compareVersion checks read.
        this.platform = H5BasePackage.BRIRONIA_PLATFORM
    }

    /**
     * 优先使用app内置和缓存的H5基础包
     */
    override fun loadPack(context: Context?, callback: CodePushCallback?) {
        // The directory check comes first, so index.html is only looked up when the package folder
        // exists under "h5v2".
        val existDir = FileUtils2.assetExists(context, rootDir, name)
        /*如果assets有h5v2下对应包的文件夹且index.html存在*/
        if (existDir && FileUtils2.assetExists(context, packageDir, "index.html")) {
            /*先检查使用内置包*/
            LogManager.info(TAG, "loadPack, 有内置包，校验内置包和下载包")
            val paramMap = ArrayMap<String,String?>()
            paramMap["package_name"] = name
            Analytics.instance().track("PACKAGE_LOADSTART", paramMap)
            // onPackageStart here means the bundled copy was chosen and is tracked as the old
            // package. onPackageSuccess means the cached download was chosen and is tracked as the
            // new package. All other events pass straight through.
            checkCachedPackage(context, object : CodePushCallback {

                override fun onPackageStart(packageName: String?, version: String?) {
                    callback?.onPackageStart(packageName, version)
                    val paramMap = ArrayMap<String,String?>()
                    paramMap["package_name"] = name
                    paramMap["package_type"] = "旧包"
                    Analytics.instance().track("PACKAGE_LOADSUCCESS", paramMap)
                }

                override fun onPackageSuccess(packageName: String?, version: String?) {
                    val paramMap = ArrayMap<String,String?>()
                    paramMap["package_name"] = name
                    paramMap["package_type"] = "新包"
                    Analytics.instance().track("PACKAGE_LOADSUCCESS", paramMap)
                    callback?.onPackageSuccess(packageName, version)
                }

                override fun onPackageFailed(packageName: String?) {
                    callback?.onPackageFailed(packageName)
                }

                override fun onResourceStart(type: H5PackageResourceType?, packagePath: String?) {
                    callback?.onResourceStart(type, packagePath)
                }


                override fun onResourceProgress(type: H5PackageResourceType?, progress: Float) {
                    callback?.onResourceProgress(type, progress)
                }

                override fun onResourceFinish(type: H5PackageResourceType?, errMsg: String?) {
                    callback?.onResourceFinish(type, errMsg)
                }

                override fun onPackageReady(
                    packageName: String?,
                    errorMsg: String?,
                    isLoading: Boolean
                ) {
                    callback?.onPackageReady(packageName, errorMsg, isLoading)
                }

            })
        } else {
            /*如果没有缓存就直接下载最新包*/
            LogManager.info(TAG, "loadPack, 无内置包")
            val pkgPath = CodePushApi.getPackagePath(context, name)
            if (TextUtils.isEmpty(pkgPath)) {
                downloadPack(context, callback)
            } else {
                val appVer = KeyboardUtils.getAppVersionName(context).trim()
                // Cached downloads keep their files under "<pkgPath>/<name>/dist".
                val distPath = "$pkgPath/$name/dist"
                val json = readPackageJson(context, distPath)
                if (json != null) {
                    // 如果缓存包支持该版本则使用
                    if (KeyboardUtils.compareVersion(json.getSupportVer(platform), appVer) >= 0) {
                        this.path = distPath
                        this.version = json.version
                        callback?.onPackageSuccess(name, version)
                        downloadPack(context, callback, false)
                    } else {
                        callback?.onPackageFailed(name)
                    }
                } else {
                    // An unreadable or rejected package.json counts as no cache, so a normal
                    // download starts.
                    downloadPack(context, callback)
                }
            }
        }
    }


    private fun checkCachedPackage(context: Context?, callback: CodePushCallback?) {
        val assetVersion =
            readSilentAssetVersion(context, "$packageDir/package.json") // 获取apk内置包版本号
        // Each check below that fails falls back to the bundled copy. The order is: no cache path,
        // unusable cached package.json, version comparison, supported version.
        val pkgPath = CodePushApi.getPackagePath(context, name)
        if (TextUtils.isEmpty(pkgPath)) {
            useLocalPackage(context, assetVersion!!, callback)
            return
        }
        val distPath = "$pkgPath/$name/dist"
        // 优先使用最新可支持的包
        val downloadedPackage = readPackageJson(context, distPath)
        if (downloadedPackage == null) {
            useLocalPackage(context, assetVersion!!, callback)
            return
        }
        // Falls back to the bundled copy when compareVersion(bundled version, cached version) is
        // negative.
        if (KeyboardUtils.compareVersion(assetVersion, downloadedPackage.version) < 0) {
            // 如果缓存版本太低, 则使用apk内置
            useLocalPackage(context, assetVersion!!, callback)
            return
        }
        val appVer = KeyboardUtils.getAppVersionName(context).trim()
        if (KeyboardUtils.compareVersion(downloadedPackage.getSupportVer(platform), appVer) >= 0) {
            // 如果缓存包支持该版本则使用
            this.path = distPath
            this.version = downloadedPackage.version
            callback?.onPackageSuccess(name, version)
            asyncDownloadPackage(context, callback)
        } else {
            useLocalPackage(context, assetVersion!!, callback)
        }
    }

    /**
     * Sets only version; path keeps whatever value it had. Furniture counts as ready only if the
     * bundled package folder holds a "furniture" entry. The follow-up download gets a null
     * callback, so the caller hears nothing from it.
     */
    private fun useLocalPackage(context: Context?, assetVersion: String, callback: CodePushCallback?) {
        this.version = assetVersion
        if (FileUtils2.assetExists(context, packageDir, FURNITURE_DIR_NAME)) {
            status = FurnitureStatus.ready()
        } else {
            status = FurnitureStatus.failed()
        }
        callback?.onPackageStart(name, version)
        asyncDownloadPackage(context, null)
    }

    /**
     * 异步下载最新版本H5基础包
     */
    private fun asyncDownloadPackage(context: Context?, callback: CodePushCallback?) {
        // On either result the loader only removes itself from loadingTasks. path and version are
        // not changed, and nothing is reported to the caller.
        val loader = DeploymentLoader(context!!)
        loadingTasks.add(loader)
        loader.loadModuleWithVersion(name, "", object : PackageCallback {
            override fun onError(error: Throwable) {
                LogManager.info("H5CmbPackage", "asyncDownloadPackage failed $error")
                loadingTasks.remove(loader)
            }

            override fun onSuccess(codePushPackage: CodePushPackage) {
                loadingTasks.remove(loader)
            }

            override fun onProgress(total: Long, curr: Long) {
            }

        }, false)
    }

    companion object {
        private const val TAG = "H5CmbPackage.kt"

    }


}
