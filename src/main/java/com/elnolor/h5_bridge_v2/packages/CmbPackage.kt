/*
 * Loads a package that can ship inside the app assets, choosing between the built-in copy and a
 * copy stored locally by an earlier download. When the assets lack the package or its index.html,
 * it uses BasePackage.loadPackage instead. loadCmbPackage picks the copy and notifies through
 * CmbLoadListener, which forwards every callback to the caller's listener and adds success reports
 * and the furniture check. Whichever copy is picked, downloadCmbPackage then fetches the latest
 * deployment and only tracks its loader; the result is not used in this load.
 */
package com.elnolor.h5_bridge_v2.packages

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.obrinex.bigdata.BigDataReporter
import com.obrinex.codepush.CodePushDownloadCallback
import com.obrinex.codepush.CodePushPackage
import com.obrinex.codepush.DeploymentLoader
import com.obrinex.codepush.update.UpdateManager
import com.obrinex.log_system.EcoLogger
import com.obrinex.utils.AppUtils
import com.obrinex.utils.file.FileUtils
import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType
import com.elnolor.h5_bridge_v2.constant.ResultStatus

/**
 * cmb package config class, extends from BasePackage
 */
open class CmbPackage(packageName: String) : BasePackage(packageName) {

    /**
     * Selects the brironia entry when getSupportVer reads package.json.
     */
    init {
         platform = BRIRONIA_PLATFORM
    }

    override fun load(c: Context?, listener: PackageLoadListener?) {
        val exist = FileUtils.assetExists(c, bridgeDir, packageName)


        // One start event per load: it is reported here for the built-in route and inside
        // loadPackage for the other route.
        if (exist && FileUtils.assetExists(c, packageDir, "index.html")) {

            val map = ArrayMap<String, String?>()
            map["package_name"] = packageName
            BigDataReporter.getInstance().reportEvent("PACKAGE_LOADSTART", map)

            loadCmbPackage(c, CmbLoadListener(listener, this, c))
        } else {
            loadPackage(c, listener)
        }
    }

    /**
     * The asset package.json must yield a version, because assetsVersion!! throws when
     * readAssetsVersion returns null. The stored copy is used only when
     * compareVersion(assetsVersion, its version) and compareVersion(its support version, app
     * version) are both not negative. Every other case uses the built-in copy.
     */
    private fun loadCmbPackage(c: Context?, l: PackageLoadListener?) {
        val assetsVersion = readAssetsVersion(c, "$packageDir/package.json")
        val localPath = UpdateManager.getLocalPath(c, packageName)
        if (TextUtils.isEmpty(localPath)) {
            useBuiltInPackage(c, assetsVersion!!, l)
            return
        }
        val codePushPath = "$localPath/$packageName/dist"
        val packageJson = readPackageJson(c, codePushPath)
        if (packageJson == null) {
            useBuiltInPackage(c, assetsVersion!!, l)
            return
        }
        // codepush version higher than built in or not
        if (AppUtils.compareVersion(assetsVersion, packageJson.version) >= 0) {
            val appVersion: String = AppUtils.getAppVersionName(c).trim { it <= ' ' }
            if (AppUtils.compareVersion(packageJson.getSupportVer(platform), appVersion) >= 0) {
                // path is set before onNewPackageLoaded, because CmbLoadListener then runs
                // loadFurniture3dIfNeeded, which reads package.json under path.
                path = codePushPath
                version = packageJson.version
                l?.onNewPackageLoaded(packageName, version)
                downloadCmbPackage(c, l)
                return
            }
        }
        useBuiltInPackage(c, assetsVersion!!, l)
    }

    /**
     * path is not set here, and onOldPackageLoaded starts no furniture check, so the furniture
     * status depends only on whether the assets hold a furniture folder.
     */
    private fun useBuiltInPackage(context: Context?, v: String, l: PackageLoadListener?) {
        version = v
        status = if (FileUtils.assetExists(context, packageDir, FURNITURE)) {
            ResultStatus.success
        } else {
            // some builtin h5 package does not have furniture directory.
            ResultStatus.fail
        }
        l?.onOldPackageLoaded(packageName, version)
        // Still fetches the latest deployment so that a later load may find a stored copy; no
        // listener is attached.
        downloadCmbPackage(context, null)
    }

    /**
     * Both outcomes only drop the loader from downloaders; the fetched package is not read here.
     */
    private fun downloadCmbPackage(c: Context?, l: PackageLoadListener?) {
        val downloader = DeploymentLoader(c!!)
        downloaders.add(downloader)
        downloader.loadDeploymentWithVersion(packageName, "", object : CodePushDownloadCallback {
            override fun onError(t: Throwable) {
                EcoLogger.info("H5CmbPackage", "asyncDownloadPackage failed $t")
                downloaders.remove(downloader)
            }

            override fun onSuccess(remotePackage: CodePushPackage) {
                downloaders.remove(downloader)
            }

            override fun onProgress(expectedContentLength: Long, receivedContentLength: Long) {}
        }, false)
    }

    /**
     * Forwards every callback unchanged. The two loaded callbacks forward first and then report a
     * success event with that case's package_type.
     */
    class CmbLoadListener internal constructor(
        private val listener: PackageLoadListener?,
        private val cmbPkg: CmbPackage,
        private val context: Context?
    ) : PackageLoadListener {
        override fun onOldPackageLoaded(packageName: String?, version: String?) {
            listener?.onOldPackageLoaded(packageName, version)
            val map = ArrayMap<String, String?>()
            map["package_name"] = cmbPkg.packageName
            map["package_type"] = "旧包"
            BigDataReporter.getInstance().reportEvent("PACKAGE_LOADSUCCESS", map)
        }

        override fun onNewPackageLoaded(packageName: String?, version: String?) {
            listener?.onNewPackageLoaded(packageName, version)
            val map = ArrayMap<String, String?>()
            map["package_name"] = cmbPkg.packageName
            map["package_type"] = "新包"
            BigDataReporter.getInstance().reportEvent("PACKAGE_LOADSUCCESS", map)
            // Passes the caller's listener rather than this wrapper, so furniture callbacks reach
            // the caller directly.
            cmbPkg.loadFurniture3dIfNeeded(context, listener)
        }

        override fun onPackageReady(packageName: String?, version: String?, path: String?) {
            listener?.onPackageReady(packageName, version, path)
        }

        override fun onPackageUnavailable(packageName: String?) {
            listener?.onPackageUnavailable(packageName)
        }

        override fun onPackageLoadFailed(code: String?, message: String?) {
            listener?.onPackageLoadFailed(code, message)
        }

        override fun onResourceReady(type: H5PackageResourceType?, path: String?) {
            listener?.onResourceReady(type, path)
        }

        override fun onResourceProgress(type: H5PackageResourceType?, progress: Float) {
            listener?.onResourceProgress(type, progress)
        }

        override fun onResourceFailed(type: H5PackageResourceType?, message: String?) {
            listener?.onResourceFailed(type, message)
        }
    }
}
