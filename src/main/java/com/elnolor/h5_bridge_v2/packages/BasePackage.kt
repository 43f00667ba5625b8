/*
 * Tracks where the active copy of one H5 package lives (path, version) and manages an optional
 * furniture resource that is copied into that copy. loadPackage asks UpdateManager for the
 * package. On error it falls back to a copy already stored locally, if that copy's package.json
 * supports the running app version. Either success can start downloadFurniture when package.json
 * marks 3D furniture. Furniture goes from downloadFurniture through checkAndCopyFurniture, which
 * compares hashes, to a background thread running doCopyFurnitureRes, which sets status and
 * notifies the listener. Each DeploymentLoader started is kept in downloaders until its callback
 * runs or onDestroy cancels it.
 */
package com.elnolor.h5_bridge_v2.packages

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.obrinex.bigdata.BigDataReporter
import com.obrinex.codepush.CodePushDownloadCallback
import com.obrinex.codepush.CodePushFileUtils
import com.obrinex.codepush.CodePushPackage
import com.obrinex.codepush.DeploymentLoader
import com.obrinex.codepush.update.UpdateCallback
import com.obrinex.codepush.update.UpdateManager
import com.obrinex.log_system.EcoLogger
import com.obrinex.utils.AppUtils
import com.obrinex.utils.file.FileUtils
import com.elnolor.h5_bridge_v2.bean.H5PackageJsonBean
import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType
import com.elnolor.h5_bridge_v2.constant.ResultStatus
import com.google.gson.Gson
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses implement load; path must be set before any furniture work, since both the hash file
 * and the copy target live under it.
 */
abstract class BasePackage(name: String) {

    companion object {
        private const val LOG_TAG = "H5BasePackage"
        const val ELNOLOR_HOME_PLATFORM = "ecovacshome-android"
        const val BRIRONIA_PLATFORM = "brironia-android"
        const val FURNITURE = "furniture"
        const val BRIRONIA_FURNITURE = "yeedifurniture"
        const val CHECK_SUFFIX = "_check"

        /**
         * Runs on the thread started by copyFurnitureInBackground. The whole directory is copied
         * first and only then is the hash file written, so a hash is recorded only after a copy
         * that did not throw. A null path becomes the text "null" through toString. Any exception
         * from the copy sets status to fail and calls no listener method.
         */
        private fun doCopyFurnitureRes(
            localPath: String?,
            destPath: String?,
            codePushName: String?,
            base: BasePackage,
            l: PackageLoadListener?
        ) {
            try {
                CodePushFileUtils.copyDirectory(localPath.toString(), destPath.toString())
                if (TextUtils.isEmpty(codePushName)) {
                    EcoLogger.warn(LOG_TAG, "Can not find res package hash")
                } else {
                    try {
                        val checkJson = JSONObject()
                        checkJson.put("packageHash", codePushName)
                        // Example: a destPath of "$path/furniture" gives "$path/furniture_check",
                        // which is the file checkAndCopyFurniture reads, so a later check can skip
                        // copying the same package again.
                        CodePushFileUtils.writeJsonFile(checkJson, destPath + CHECK_SUFFIX)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Status and the ready callback are set from this background thread, not from the
                // thread that asked for the copy.
                base.status = ResultStatus.success
                l?.onResourceReady(H5PackageResourceType.FURNITURE, destPath)
            } catch (e: Exception) {
                base.status = ResultStatus.fail
                e.printStackTrace()
            }
        }
    }


    val packageName: String = name // h5 package name
    val bridgeDir: String // assets 4 bridge dir
    val packageDir: String // assets package path
    /**
     * Stays null until a load sets it; downloadFurniture does nothing while it is empty.
     */
    var path: String? = null // current version path
    var version: String? = null
    /**
     * Holds the furniture resource's state only, read through getFurnitureStatus; it starts as
     * loading.
     */
    protected var status: String
    protected var platform: String? = null // some package version diff between brironia & ecovacshome
    protected val downloaders: ArrayList<DeploymentLoader> = ArrayList() // remove & clear when onDestroy

    init {
        this.bridgeDir = "h5v2"
        this.packageDir = this.bridgeDir + "/" + packageName
        this.status = ResultStatus.loading
    }

    abstract fun load(c: Context?, l: PackageLoadListener?)

    open fun supportsFurniture(): Boolean {
        return false
    }

    /**
     * Two steps that can both report. A furniture copy already held locally is checked and copied
     * first. Then a download of the same deployment runs, and its success runs the same hash check
     * again, so the listener may get onResourceReady twice. A null context throws at the download
     * step.
     */
    protected open fun downloadFurniture(c: Context?, l: PackageLoadListener?) {
        EcoLogger.info(LOG_TAG, "asyncLoadFurnitureRes for $packageName")
        if (TextUtils.isEmpty(path)) {
            EcoLogger.info(LOG_TAG, "this.path is empty, can not load furniture.")
            return
        }
        // Reset to loading so that a later download error can still mark failure, since onError
        // only overwrites loading.
        status = ResultStatus.loading

        // first copy furniture from the local codepush dir
        var assetPath: String? = UpdateManager.getLocalPath(c, BRIRONIA_FURNITURE)
        if (!TextUtils.isEmpty(assetPath)) {
            checkAndCopyFurniture(l, assetPath)
        }

        // then try to download new furniture
        val downloader = DeploymentLoader(c!!)
        // Tracked so onDestroy can cancel it; either callback outcome removes it again.
        downloaders.add(downloader)
        downloader.loadDeploymentWithVersion(BRIRONIA_FURNITURE, "", FurnitureDownloadListener(l, this, downloader), false)
    }

    /**
     * Holds the package and its own loader so it can drop that loader from downloaders on success
     * or error.
     */
    class FurnitureDownloadListener internal constructor(
        private val listener: PackageLoadListener?,
        private val base: BasePackage,
        private val downloader: DeploymentLoader
    ) : CodePushDownloadCallback {
        override fun onError(t: Throwable) {
            EcoLogger.info(LOG_TAG, "asyncLoadFurnitureRes failed. $t")
            // only a load that is still in progress is marked as failed
            if (ResultStatus.loading == base.status) base.status = ResultStatus.fail
            base.downloaders.remove(downloader)
            listener?.onResourceFailed(H5PackageResourceType.FURNITURE, t.toString())
        }

        override fun onSuccess(remotePackage: CodePushPackage) {
            base.downloaders.remove(downloader)
            // The downloaded furniture is copied whether or not there is a listener to notify.
            run {
                val version = remotePackage.appVersion
                val localPath = remotePackage.localPath
                base.checkAndCopyFurniture(listener, localPath)
            }
        }

        override fun onProgress(expectedContentLength: Long, receivedContentLength: Long) {
            // Reports received over expected as a fraction, e.g. 250 of 1000 bytes gives 0.25.
            // This is float division, so an expected length of 0 gives Infinity or NaN rather than
            // throwing.
            listener?.onResourceProgress(H5PackageResourceType.FURNITURE, receivedContentLength.toFloat() / expectedContentLength)
        }
    }

    /**
     * Decides whether the furniture at localPath is already copied under path. The old hash comes
     * from the check file written by doCopyFurnitureRes, and the new hash is the last path segment
     * of localPath. If anything throws, needCopy stays true and the copy runs anyway.
     */
    private fun checkAndCopyFurniture(l: PackageLoadListener?, localPath: String?) {
        var needCopy = true
        var furPackHash: String? = null
        try {
            var oldPackHash: String? = null
            val oldCheckFile = File(path + "/" + FURNITURE + CHECK_SUFFIX)
            if (oldCheckFile.exists()) {
                val oldCheckObj = CodePushFileUtils.readJsonObject(oldCheckFile.absolutePath)
                oldPackHash = oldCheckObj.optString("packageHash", null)
            }
            // Example: a localPath of "/files/deploy/ab12" gives the hash "ab12". A null localPath
            // throws inside getFurniturePackHash and is caught below, leaving furPackHash null.
            furPackHash = getFurniturePackHash(localPath)
            // Copying is skipped only when an old hash exists and equals the new one; a missing
            // check file or a missing packageHash forces a copy.
            needCopy = !(oldPackHash != null && TextUtils.equals(oldPackHash, furPackHash))
            EcoLogger.info(LOG_TAG, "asyncLoadFurnitureRes oldHash=$oldPackHash newHash=$furPackHash")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (needCopy) {
            // The source is the BRIRONIA_FURNITURE folder inside localPath. The target is
            // "$path/furniture", the same path the skip branch reports as ready.
            copyFurnitureInBackground(localPath + "/" + BRIRONIA_FURNITURE, furPackHash, "$path/furniture", l)
        } else {
            // A skipped copy still counts as success, so the listener is pointed at the folder
            // that is already there.
            status = ResultStatus.success
            l?.onResourceReady(H5PackageResourceType.FURNITURE, "$path/furniture")
        }
    }

    /**
     * Each call starts its own Thread. The local copy and a downloaded copy can therefore run at
     * the same time, and whichever ends last sets status.
     */
    private fun copyFurnitureInBackground(
        localPath: String?,
        codePushName: String?,
        destPath: String?,
        l: PackageLoadListener?
    ) {
        EcoLogger.debug(LOG_TAG, "doCopyRes")
        Thread {
            doCopyFurnitureRes(
                localPath, destPath, codePushName,
                this@BasePackage,
                l
            )
        }
        .apply { start() }
    }

    /**
     * Cancels every tracked loader and empties the list; if a callback still arrives later, its
     * remove finds nothing.
     */
    open fun onDestroy() {
        EcoLogger.debug(LOG_TAG, "h5package onDestroy")
        for (downloader in downloaders) {
            downloader.cancelDownload()
        }
        downloaders.clear()
    }

    /**
     * Reads a JSON file from the app assets. It returns null when the asset is empty or is not
     * valid JSON, and an empty string when the JSON has no version field.
     */
    protected open fun readAssetsVersion(c: Context?, packagePath: String): String? {
        var version: String? = null
        val content = FileUtils.readAssetsFile(c, packagePath)
        if (TextUtils.isEmpty(content)) {
            EcoLogger.verbose(LOG_TAG, "=== $packagePath is empty")
            return null
        }
        try {
            val json = JSONObject(content)
            version = json.optString("version")
            EcoLogger.verbose(LOG_TAG, "=== read silent assets package version: $version")
        } catch (e: JSONException) {
            EcoLogger.verbose(LOG_TAG, "=== $packagePath is not JSON $e")
        }
        return version
    }

    // the last path segment of the downloaded package path serves as its hash
    private fun getFurniturePackHash(localPath: String?): String? =
        localPath!!.split("/").let { if (it.isEmpty()) null else it[it.size - 1] }

    /**
     * Returns only one of the values this class assigns: loading, success or fail.
     */
    open fun getFurnitureStatus(): String? {
        EcoLogger.debug("Furniture", "getFurnitureStatus status=$status")
        return status
    }

    /**
     * Returns a bean only when package.json under packagePath exists, is non-empty, parses, and
     * has both a version and a support version for the current platform. Every other case yields
     * null, which callers treat as no usable copy. platform stays null unless a subclass sets it.
     */
    protected open fun readPackageJson(c: Context?, packagePath: String?): H5PackageJsonBean? {
        var packageJson: H5PackageJsonBean? = null
        val jsonPath = "$packagePath/package.json"
        //文件不存在return null
        if (!FileUtils.isFileExists(jsonPath)) {
            EcoLogger.verbose(LOG_TAG, "=== $jsonPath is not exists")
            return null
        }
        val content = FileUtils.readFile(c, jsonPath)
        // 文件为空return null
        if (TextUtils.isEmpty(content)) {
            EcoLogger.verbose(LOG_TAG, "=== $jsonPath is empty")
            return null
        }
        // 解析错误返回null
        try {
            val parsed: H5PackageJsonBean = Gson().fromJson(content, H5PackageJsonBean::class.java)
            EcoLogger.verbose(LOG_TAG, "=== read pack json: $parsed")
            if (!TextUtils.isEmpty(parsed.version) && !TextUtils.isEmpty(parsed.getSupportVer(platform))) {
                packageJson = parsed
            }
        } catch (e: Exception) {
            EcoLogger.verbose(LOG_TAG, "=== $jsonPath is not JSON $e")
        }
        return packageJson
    }

    /**
     * Reads package.json under the current path, so path must already be set; only a bean marked
     * as 3D furniture starts downloadFurniture.
     */
    protected open fun loadFurniture3dIfNeeded(context: Context?, listener: PackageLoadListener?) {
        readPackageJson(context, path)?.let {
            if (it.isFurniture3d()) {
                downloadFurniture(context, listener)
            }
        }
    }

    /**
     * Reports the start, then asks UpdateManager for the package. The callback picks the fetched
     * package, a locally stored copy, or unavailable, and reports a success or failure event for
     * each outcome.
     */
    protected open fun loadPackage(context: Context?, listener: PackageLoadListener?) {
        val map = ArrayMap<String, String?>()
        map["package_name"] = packageName
        BigDataReporter.getInstance().reportEvent("PACKAGE_LOADSTART", map)

        UpdateManager.loadBrironia(context, packageName, object : UpdateCallback {
            override fun onSuccess(s: String?, s1: String?, s2: String?) {
                // path and version are stored before loadFurniture3dIfNeeded, because it reads
                // package.json under path and downloadFurniture returns early while path is empty.
                path = s2
                version = s1
                loadFurniture3dIfNeeded(context, listener)
                listener?.onNewPackageLoaded(s, s1)

                val map = ArrayMap<String, String?>()
                map["package_name"] = packageName
                map["package_type"] = "新包"
                BigDataReporter.getInstance().reportEvent("PACKAGE_LOADSUCCESS", map)
            }

            override fun onError(s: String?, s1: String?) {
                //net error expetions error contstants
                val failInfo = s1
                val failException = "33006"
                val Error404Exception = "33007"
                val map = ArrayMap<String, String?>()
                map["package_name"] = packageName
                // If s1 is "404", one fixed code is sent; if it is null or empty, the other fixed
                // code; any other text is sent as it is.
                map["fail_reason"] = if ("404" == s1) Error404Exception else if (TextUtils.isEmpty(failInfo)) failException else failInfo
                BigDataReporter.getInstance().reportEvent("PACKAGE_LOADFAILD", map)

                val localPath = UpdateManager.getLocalPath(context, packageName)
                // Fallback to the copy UpdateManager stored at "$localPath/$packageName/dist". If
                // there is no such copy, or no usable package.json in it, the load fails with the
                // original message.
                if (TextUtils.isEmpty(localPath)) {
                    listener?.onPackageLoadFailed(s, failInfo)
                    return
                }
                val codePushPath = "$localPath/$packageName/dist"
                val packageJson = readPackageJson(context, codePushPath)
                if (packageJson == null) {
                    listener?.onPackageLoadFailed(s, failInfo)
                    return
                }

                val appVersion: String = AppUtils.getAppVersionName(context).trim { it <= ' ' }
                // The stored copy is used only when compareVersion of its platform support version
                // against the trimmed app version name is not negative; otherwise the package is
                // reported unavailable.
                if (AppUtils.compareVersion(packageJson.getSupportVer(platform), appVersion) >= 0) {
                    path = codePushPath
                    version = packageJson.version
                    if (packageJson.isFurniture3d()) {
                        downloadFurniture(context, listener)
                    }
                    listener?.onPackageReady(packageName, version, failInfo)

                    val map = ArrayMap<String, String?>()
                    map["package_name"] = packageName
                    map["package_type"] = "旧包"
                    BigDataReporter.getInstance().reportEvent("PACKAGE_LOADSUCCESS", map)
                } else {
                    listener?.onPackageUnavailable(s)
                }
            }

            // No fallback is tried here: the package is reported unavailable and a failure event
            // is sent.
            override fun onNoUpdate(s: String) {
                listener?.onPackageUnavailable(s)

                val map = ArrayMap<String, String?>()
                map["package_name"] = packageName
                map["fail_reason"] = "33008"
                BigDataReporter.getInstance().reportEvent("PACKAGE_LOADFAILD", map)
            }

            override fun onProgress(totalBytes: Long, receivedBytes: Long) {}
        })
    }
}
