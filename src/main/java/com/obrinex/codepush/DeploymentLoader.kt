/*
 * Checks an update server for a module's resource package, downloads and unpacks it into a work
 * directory under the app's files dir, and reports the result through a PackageCallback.
 * loadModuleWithVersion and checkUpdateWithVersion start a background thread that asks
 * CodePushConfig for the module's DeploymentInfo. The lookup callbacks then call buildPackage,
 * which reads codepush.json and the current app.json, and go on either to checkForUpdate (an
 * OkHttp update_check handled by UpdateCheckCallback) or to processPackage (a download from a
 * given URL). Both paths end in downloadWithReport and downloadPackage, which stream to
 * download.zip, unzip, copy into the hash folder, rewrite app.json and codepush.json, and then
 * notify success. The companion holds the server URL, androidId and appVersion, shared by every
 * instance. Each instance holds its own cancel flag, byte counters, moduleName and
 * downloadFinished, which whatever download is running uses.
 */
package com.obrinex.codepush

import analytics.EventTracker
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.config3.DeviceInfo2
import app.error.ErrorLogger
import app.log.LogManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.apache.commons.io.FileUtils
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * DeploymentLoader —— CodePush 包下载与加载的核心引擎
 *
 * 职责：
 * 1. 从 CodePush 服务器检查更新（loadModule）
 * 2. 下载并解压资源包（downloadPackage）
 * 3. 查找入口文件 entryPath 并写入 app.json
 * 4. 为下载完成的包生成标记文件（codepush.json）
 * 5. 提供 getPackagePath 获取当前包的本地路径
 *
 * 存储路径：{filesDir}/cpbs/{deploymentKey}/{appVersion}/
 *   ├── download.zip          （下载的原始 zip，解压后删除）
 *   ├── codepush.json         （当前包版本标记：{"currentPackage":"<hash>"}）
 *   ├── unzipped/             （临时解压目录）
 *   └── {packageHash}/        （所有文件的最终位置）
 *       └── app.json          （更新元数据 + entryPath）
 */
class DeploymentLoader(private val context: Context) {

    /**
     * Handler on the main looper; runOnMainThread posts through it unless the caller is already on
     * that looper's thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set to false before each new download and to true by cancel2 or by the dialog's cancel
     * action; downloadPackage checks it once per read chunk.
     */
    var cancelled = AtomicBoolean(false)
    /**
     * Content-Length of the running download, -1 when the server sends none; a negative value
     * turns off the clamp and the length check in downloadPackage.
     */
    var totalBytes: Long = 0
    /**
     * Running byte count, clamped to totalBytes when that is known: with totalBytes 1000 and two
     * 600-byte chunks, the sum of 1200 becomes 1000.
     */
    var downloadedBytes: Long = 0
    /**
     * Set only by loadModuleWithVersion; downloadWithReport sends it as the package_name event
     * parameter and buildPackage logs it.
     */
    private var moduleName: String? = ""
    /**
     * Reset to false when each download starts; reportProgress sets it once downloaded equals
     * total, and then skips any progress posts still queued.
     */
    private var downloadFinished = false

    companion object {
        private const val TAG = "DeploymentLoader"
        /**
         * Marker file in each work directory whose currentPackage field names the hash folder of
         * the installed package.
         */
        private const val CONFIG_FILE_NAME = "codepush.json"
        private const val API_PATH = "v0.1/public/codepush/"
        /**
         * Appended to the server base URL in buildCheckUrl and followed by the query string from
         * buildBuilderQuery.
         */
        private const val UPDATE_CHECK_PATH = API_PATH + "update_check?"
        /**
         * 256 KiB, used both as the read chunk size and as the output stream's buffer size.
         */
        private const val BUFFER_SIZE = 256 * 1024
        /**
         * Empty until the companion init picks a regional default. The server setter can replace
         * it, and DownloadLookupCallback uses it when the deployment has no configurl.
         */
        private var serverUrl: String = ""
        private val cnServerUrl = "https://codepush-cn.example/"
        private val naServerUrl = "https://codepush-na.example/"
        /**
         * UpdateCheckCallback compares check URLs against this prefix to choose the LoadingDialog
         * variant.
         */
        private var defaultServerUrl: String = "https://codepush.appcenter.ms/"
        /**
         * Filled once by the first instance's init and reused by all later instances for
         * client_unique_id.
         */
        private var androidId: String? = null
        private var appVersion: String = ""

        /**
         * Runs on first access to the companion. A country equal to "cn" in any letter case
         * selects cnServerUrl; any other value, null included, selects naServerUrl, and only when
         * no server was set before.
         */
        init {
            val country = DeviceInfo2.country
            LogManager.info(TAG, "companion object init, serverUrl=$serverUrl country=$country")
            val isCn = "cn".equals(country, ignoreCase = true)
            if (serverUrl.isEmpty()) {
                serverUrl = if (isCn) cnServerUrl else naServerUrl
            }
        }

        /**
         * Writable so callers can change the prefix UpdateCheckCallback tests for the
         * download-style dialog.
         */
        var defaultServer: String
            get() = defaultServerUrl
            set(url) { defaultServerUrl = url }

        /**
         * Setting this changes the check server for every later loadModule call whose deployment
         * has no configurl.
         */
        var server: String
            get() = serverUrl
            set(url) { serverUrl = url }

        val cnServer: String get() = cnServerUrl

        val naServer: String get() = naServerUrl
    }

    /**
     * Fills the shared companion values only while they are unset, so later instances keep the
     * first context's device id and version.
     */
    init {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        if (appVersion.isEmpty()) {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The !! makes construction throw if the installed package declares no versionName.
            appVersion = pInfo.versionName!!
        }
    }

    /**
     * 加载指定模块的最新资源包（使用部署配置中的版本号）
     * @param moduleName 模块名称
     * @param deploymentCallback 回调，成功时 pkg.localPath 指向包目录
     * @param showDialog 是否显示加载对话框
     */
    fun loadModule(moduleName: String, deploymentCallback: PackageCallback, showDialog: Boolean = false) {
        // An empty version keeps the appVersion from the deployment config.
        loadModuleWithVersion(moduleName, "", deploymentCallback, showDialog)
    }

    /**
     * 加载指定模块和版本的资源包
     * @param moduleName 模块名称
     * @param version 应用版本号，为空则使用部署配置中的版本号
     * @param deploymentCallback 回调，成功时 pkg.localPath 指向包目录
     * @param showDialog 是否显示加载对话框
     */
    fun loadModuleWithVersion(moduleName: String, version: String, deploymentCallback: PackageCallback, showDialog: Boolean = false) {
        // Returns without ever invoking the callback when the module name is empty.
        if (TextUtils.isEmpty(moduleName)) {
            LogManager.error(TAG, "moduleName 为空!!!")
            return
        }
        // The config check and the deployment request run on a new thread so the caller is not
        // blocked.
        Thread {
            if (CodePushConfig.getInstance().isConfigEmpty()) {
                LogManager.debug(TAG, "$moduleName>>> CodePushConfig 为空!!!")
                reportError(deploymentCallback, CodePushError.CONFIG_EMPTY.value)
                return@Thread
            }
            // Stored before the request so later tracking events carry this module's name.
            this@DeploymentLoader.moduleName = moduleName
            // DownloadLookupCallback continues the flow with buildPackage and then checkForUpdate.
            CodePushConfig.getInstance().requestDeployment(context, moduleName, DownloadLookupCallback(moduleName, version, this@DeploymentLoader, deploymentCallback, showDialog))
        }.start()
    }

    /**
     * 获取模块最新资源包的本地路径（使用部署配置中的版本号）
     * @param moduleName 模块名称
     * @return 包缓存目录的绝对路径，null 表示不可用
     */
    fun getPackagePath(moduleName: String): String? {
        return getPackagePathWithVersion(moduleName, "")
    }

    /**
     * 获取模块指定应用版本号的最新资源包本地路径
     * @param moduleName 模块名称
     * @param version 应用版本号
     * @return 包缓存目录的绝对路径，null 表示不可用
     */
    fun getPackagePathWithVersion(moduleName: String, version: String): String? {
        // Works only from the locally saved config and codepush.json, with no network request.
        CodePushConfig.getInstance().ensureLocalConfig(context)
        // Null when the config has no deployment for this module.
        val info = CodePushConfig.getInstance().getDeploymentInfo(moduleName) ?: return null
        if (version.isNotEmpty()) {
            // appVersion is the last segment of the work directory that buildPackage derives: key
            // K with version 2.1 gives {filesDir}/cpbs/K/2.1.
            info.appVersion = version
        }
        val cpp = buildPackage(info) ?: return null
        // The hash comes from app.json in the folder that codepush.json names, so it is empty
        // before the first install.
        if (TextUtils.isEmpty(cpp.packageHash)) {
            return null
        }
        val path = cpp.deploymentInfo?.workDirPath
        // For example, the work directory joined with hash abc gives {workDir}/abc.
        return CodePushFileUtils.combinePath(path, cpp.packageHash)
    }

    /** 取消当前的下载操作 */
    fun cancel2() {
        // Only raises the flag; the running download loop notices it on its next chunk.
        cancelled.set(true)
    }

    /**
     * 清空模块在 codepush.json 中记录的 currentPackage
     * @param moduleName 模块名称
     * @param version 应用版本号，为空则使用部署配置中的版本号
     */
    fun clearPackageHash(moduleName: String, version: String) {
        LogManager.info(TAG, "clearPackageHash, moduleName: $moduleName, version: $version")
        // An empty name returns without logging a warning or touching any file.
        if (TextUtils.isEmpty(moduleName)) {
            return
        }
        CodePushConfig.getInstance().ensureLocalConfig(context)
        val info = CodePushConfig.getInstance().getDeploymentInfo(moduleName) ?: run {
            LogManager.warn(TAG, "clearPackageHash, module not found: $moduleName")
            return
        }
        if (version.isNotEmpty()) {
            info.appVersion = version
        }
        // Built only to get the work directory for this key and version.
        val cpp = buildPackage(info) ?: return
        val workDirPath = cpp.deploymentInfo.workDirPath
        // Overwrites the whole codepush.json with an empty currentPackage; the package folders on
        // disk are not deleted.
        val updateInfo = JSONObject()
        updateInfo.put("currentPackage", "")
        val configFilePath = CodePushFileUtils.combinePath(workDirPath, CONFIG_FILE_NAME)
        CodePushFileUtils.writeJson(updateInfo, configFilePath)
        LogManager.info(TAG, "clearPackageHash, set currentPackage empty")
    }

    /**
     * 从指定地址直接下载模块的资源包（使用部署配置中的版本号）
     * @param moduleName 模块名称
     * @param downloadUrl 资源包下载地址
     * @param deploymentCallback 回调，成功时 pkg.localPath 指向可用的包目录
     * @param showDialog 是否显示加载对话框
     */
    fun checkUpdate(moduleName: String, downloadUrl: String, deploymentCallback: PackageCallback, showDialog: Boolean = false) {
        // Skips update_check entirely and downloads from the given URL.
        checkUpdateWithVersion(moduleName, downloadUrl, "", deploymentCallback, showDialog)
    }

    /**
     * 从指定地址直接下载指定模块和版本的资源包
     * @param moduleName 模块名称
     * @param downloadUrl 资源包下载地址
     * @param version 应用版本号，为空则使用部署配置中的版本号
     * @param deploymentCallback 回调，成功时 pkg.localPath 指向可用的包目录
     * @param showDialog 是否显示加载对话框
     */
    fun checkUpdateWithVersion(moduleName: String, downloadUrl: String, version: String, deploymentCallback: PackageCallback, showDialog: Boolean = false) {
        // Unlike loadModuleWithVersion, this path neither rejects an empty module name nor sets
        // moduleName.
        Thread {
            if (CodePushConfig.getInstance().isConfigEmpty()) {
                reportError(deploymentCallback, CodePushError.CONFIG_EMPTY.value)
                return@Thread
            }
            // VersionedLookupCallback passes the built package to processPackage with the given
            // URL.
            CodePushConfig.getInstance().requestDeployment(context, moduleName, VersionedLookupCallback(moduleName, version, this@DeploymentLoader, downloadUrl, deploymentCallback, showDialog))
        }.start()
    }

    /** 向后台查询更新后的结果回调，分两类：已有可用包（直接返回）和有新包（触发下载） */
    private class UpdateCheckCallback(
        private val cpp: CodePushPackage,
        private val downloadUrl: String,
        private val loader: DeploymentLoader,
        private val callback: PackageCallback,
        private val showDialog: Boolean,
        private val checkUrl: String
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            ErrorLogger.error(e)
            val backupurl = cpp.deploymentInfo.backupurl
            if (backupurl != null && backupurl.isNotEmpty() && !downloadUrl.contains(backupurl)) {
                val url = "https://$backupurl/"
                loader.checkForUpdate(url, cpp, callback, showDialog)
                return
            }
            loader.reportError(callback, CodePushError.CHECK_ERROR.value)
            // The failure event is sent only when no backup retry was started.
            EventTracker.Builder(loader.context).event("CODE_PUSH_CEHCK_FAIL").send()
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                // The response is closed before delegating so the connection is released.
                response.close()
                onFailure(call, IOException("Returns code is not in [200..300)"))
                return
            }
            val codePushBundle = response.body?.string()
            ErrorLogger.info(TAG, "codepushbundle:$codePushBundle")
            // Any parse failure of the body is reported as CHECK_ERROR.
            val rootJson = try {
                JSONObject(codePushBundle)
            } catch (e: Exception) {
                ErrorLogger.error(e)
                loader.reportError(callback, CodePushError.CHECK_ERROR.value)
                return
            }
            ErrorLogger.info(TAG, "codepushbundle:$rootJson")
            // A response without update_info is treated as a failed check.
            val updateInfo = rootJson.optJSONObject("update_info") ?: run {
                loader.reportError(callback, CodePushError.CHECK_ERROR.value)
                return
            }
            // Absent fields fall back to the opt* defaults: empty strings, false and 0.
            val update = UpdateInfo(
                updateInfo.optString("download_url"),
                updateInfo.optString("description"),
                updateInfo.optBoolean("is_available"),
                updateInfo.optBoolean("is_disabled"),
                updateInfo.optString("target_binary_range"),
                updateInfo.optString("package_hash"),
                updateInfo.optString("label"),
                updateInfo.optInt("package_size"),
                updateInfo.optBoolean("update_app_version"),
                updateInfo.optBoolean("should_run_binary_version")
            )
            // A download is needed only when the server hash is non-empty and differs from the
            // local one: local a1 with server b2 gives true, and an empty server hash gives false.
            val needUpdate = !update.packageHash.isNullOrEmpty() && update.packageHash != cpp.packageHash
            if (!TextUtils.isEmpty(update.packageHash)) {
                // The server hash replaces the local one even when nothing is downloaded, so
                // localPath below points at the server's hash folder.
                cpp.packageHash = update.packageHash
            }
            cpp.localPath = CodePushFileUtils.combinePath(cpp.deploymentInfo.workDirPath, cpp.packageHash)
            // With equal hashes or no download URL, success is reported at once with the existing
            // package's path.
            if (!needUpdate || TextUtils.isEmpty(update.downloadUrl)) {
                loader.notifySuccess(callback, cpp)
            } else {
                var loadingDialog: LoadingDialog? = null
                // Cleared so that a cancel from an earlier download does not stop this one.
                loader.cancelled.set(false)
                if (showDialog && loader.context is FragmentActivity) {
                    // Returns without downloading and without calling the callback when the
                    // activity's fragment manager is destroyed.
                    if ((loader.context as FragmentActivity).supportFragmentManager.isDestroyed) {
                        return
                    }
                    // The dialog's download variant is shown only when the check went to
                    // defaultServer.
                    val showDownload = checkUrl.startsWith(DeploymentLoader.defaultServer)
                    loadingDialog = LoadingDialog.newInstance(showDownload)
                    (loader.context as FragmentActivity).supportFragmentManager
                        .beginTransaction()
                        .add(loadingDialog, "loadingDialog")
                        .commitAllowingStateLoss()
                    loadingDialog.setActionListener(object : LoadingDialog.ActionListener {
                        override fun retry() {
                            // Retry runs on a new thread because downloadWithReport blocks until
                            // the download ends.
                            Thread { loader.downloadAfterConfirm(loader, cpp, update, "index.html", callback, loadingDialog) }.start()
                        }
                        override fun cancel() {
                            loader.cancelled.set(true)
                            loader.reportError(callback, CodePushError.USER_CANCEL.value)
                        }
                    })
                }
                // The download runs on OkHttp's callback thread and blocks it until the download
                // finishes or fails.
                loader.downloadWithReport(cpp, update, "index.html", callback, loadingDialog)
            }
            // Sent after the download returns, and also when no download was needed.
            EventTracker.Builder(loader.context).event("CODE_PUSH_CEHCK_SUCCESS").send()
        }
    }

    /**
     * 版本化查询回调（DeploymentLoader 内部的静态内部类）
     * 由 checkUpdateWithVersion 构造，取得部署信息后构建 CodePushPackage 并调用 processPackage 下载
     */
    private class VersionedLookupCallback(
        private val moduleName: String,
        private val version: String,
        private val loader: DeploymentLoader,
        private val downloadUrl: String,
        private val callback: PackageCallback,
        private val showDialog: Boolean
    ) : CodePushConfig.DeploymentCallback {
        override fun onSuccess(result: DeploymentInfo?) {
            if (result == null) {
                LogManager.debug(TAG, "$moduleName>>> 没有找到对应的模块配置！！！")
                loader.reportError(callback, CodePushError.MODULE_NOT_FOUND.value)
                return
            }
            if (version.isNotEmpty()) {
                result.appVersion = version
            }
            // processPackage reports MODULE_NOT_FOUND itself if the package is null.
            val cpp = loader.buildPackage(result)
            loader.processPackage(cpp, downloadUrl, callback, showDialog)
        }
        override fun onFailure() {
            LogManager.debug(TAG, "$moduleName>>> 没有找到对应的模块配置！！！")
            loader.reportError(callback, CodePushError.MODULE_NOT_FOUND.value)
        }
    }

    /**
     * 下载查询回调（DeploymentLoader 内部的静态内部类）
     * 由 loadModuleWithVersion 构造，取得部署信息后根据 configurl 确定服务器地址（否则使用 server），
     * 然后调用 checkForUpdate 检查并下载更新
     */
    private class DownloadLookupCallback(
        private val moduleName: String,
        private val version: String,
        private val loader: DeploymentLoader,
        private val callback: PackageCallback,
        private val showDialog: Boolean
    ) : CodePushConfig.DeploymentCallback {
        override fun onSuccess(result: DeploymentInfo?) {
            if (result == null) {
                LogManager.debug(TAG, "$moduleName>>> 没有找到对应的模块配置！！！")
                loader.reportError(callback, CodePushError.MODULE_NOT_FOUND.value)
                return
            }
            if (version.isNotEmpty()) {
                result.appVersion = version
            }
            val cpp = loader.buildPackage(result)
            if (cpp == null) {
                loader.reportError(callback, CodePushError.MODULE_NOT_FOUND.value)
                return
            }
            var checkUrl = server
            if (!result.configurl.isNullOrEmpty()) {
                checkUrl = "https://${result.configurl}/"
            }
            loader.checkForUpdate(checkUrl, cpp, callback, showDialog)
        }
        override fun onFailure() {
            LogManager.debug(TAG, "$moduleName>>> 没有找到对应的模块配置！！！")
            loader.reportError(callback, CodePushError.MODULE_NOT_FOUND.value)
        }
    }

    /**
     * 根据部署信息设置工作目录，读取当前包的 app.json，构建 CodePushPackage
     * @param deploymentInfo 包含 deploymentKey、appVersion 等部署信息，workDirPath 在此设置
     * @return 构建好的 CodePushPackage
     */
    private fun buildPackage(deploymentInfo: DeploymentInfo): CodePushPackage {
        LogManager.debug(TAG, "$moduleName>>> deploymentKey:${deploymentInfo.deploymentKey} | version: ${deploymentInfo.appVersion}")
        // The work directory is {filesDir}/cpbs/{deploymentKey}/{appVersion}. Storing it on
        // deploymentInfo is what later path-building code reads.
        val workDir = FileUtils.getFile(context.filesDir?.absolutePath, "cpbs", deploymentInfo.deploymentKey, deploymentInfo.appVersion)
        deploymentInfo.workDirPath = workDir.absolutePath
        // Resolves the folder that codepush.json marks as current.
        val currentPackagePath = getCurrentPackagePath(deploymentInfo.workDirPath!!)
        val packageFilePath = CodePushFileUtils.combinePath(currentPackagePath, "app.json")
        var updateInfo: UpdateInfo? = null
        // A missing or unreadable app.json is only logged, leaving updateInfo, label and hash
        // null, which is the state before a first install.
        try {
            updateInfo = CodePushFileUtils.readUpdateInfo(packageFilePath)
        } catch (e: Exception) {
            ErrorLogger.error(e)
        }
        val cpp = CodePushPackage(deploymentInfo, updateInfo, deploymentInfo.appVersion, deploymentInfo.deploymentKey, updateInfo?.label, updateInfo?.packageHash)
        return cpp
    }

    /**
     * 补全包信息（hash、label、localPath、UpdateInfo）后直接从 downloadUrl 下载
     * @param cpp CodePushPackage，包含版本号、标签、哈希、以及本地路径
     * @param downloadUrl 资源包下载地址
     * @param callback 状态回调
     * @param showDialog 是否显示加载对话框
     */
    private fun processPackage(cpp: CodePushPackage?, downloadUrl: String, callback: PackageCallback, showDialog: Boolean) {
        if (cpp == null) {
            reportError(callback, CodePushError.MODULE_NOT_FOUND.value)
            return
        }
        // With no installed package, a random 32-hex-character hash (a UUID without dashes) names
        // the target folder.
        if (cpp.packageHash == null) {
            cpp.packageHash = UUID.randomUUID().toString().replace("-", "")
        }
        if (cpp.label == null) {
            cpp.label = "V"
        }
        cpp.localPath = CodePushFileUtils.combinePath(cpp.deploymentInfo.workDirPath, cpp.packageHash)
        // A missing UpdateInfo is built from the URL with isAvailable true and size 0. An existing
        // one only gets the new URL, so the download replaces the same hash folder.
        if (cpp.updateInfo == null) {
            cpp.updateInfo = UpdateInfo(downloadUrl, "", true, false, "", cpp.packageHash, cpp.label, 0, false, false)
        } else {
            cpp.updateInfo?.downloadUrl = downloadUrl
        }
        var loadingDialog: LoadingDialog? = null
        cancelled.set(false)
        // This dialog always uses the non-download variant and does not check whether the fragment
        // manager is destroyed.
        if (showDialog && context is FragmentActivity) {
            loadingDialog = LoadingDialog.newInstance(false)
            (context).supportFragmentManager?.beginTransaction()?.add(loadingDialog, "loadingDialog")?.commitAllowingStateLoss()
            loadingDialog.setActionListener(object : LoadingDialog.ActionListener {
                override fun retry() {
                    Thread { downloadAfterConfirm(this@DeploymentLoader, cpp, cpp.updateInfo!!, "index.html", callback, loadingDialog) }.start()
                }
                override fun cancel() {
                    cancelled.set(true)
                    reportError(callback, CodePushError.USER_CANCEL.value)
                }
            })
        }
        // Runs synchronously on the thread that delivered the deployment lookup.
        downloadWithReport(cpp, cpp.updateInfo!!, "index.html", callback, loadingDialog)
    }

    /**
     * 主后台下载线程中执行实际的下载：发起 HTTP 下载 → 写入 zip → 上报 → 解压 → 校验 → 写标记 → 回调
     * 由 downloadWithReport 在带埋点的包装下调用
     * @param cpp CodePushPackage，本次下载的包对象
     * @param updateInfo 待下载的远程更新信息
     * @param applicationJson 入口文件的文件名，用于查找 entryPath
     * @param callback 下载状态回调（onProgress / onSuccess / onError）
     * @param dialog 下载进度对话框，可为空
     */
    private fun downloadPackage(cpp: CodePushPackage, updateInfo: UpdateInfo, applicationJson: String, callback: PackageCallback, dialog: LoadingDialog?) {
        // The target is {workDir}/{packageHash}, and app.json is rewritten inside it after the
        // copy.
        val outputFolder = FileUtils.getFile(File(cpp.deploymentInfo.workDirPath), updateInfo.packageHash)
        val unzippedFolderPath = outputFolder.absolutePath
        val appJsonPath = CodePushFileUtils.combinePath(unzippedFolderPath, "app.json")
        val url = updateInfo.downloadUrl
        // A single download.zip per work directory, deleted after unzipping.
        val downloadFile = File(File(cpp.deploymentInfo.workDirPath), "download.zip")
        var out: OutputStream? = null
        var downloadStream: FileOutputStream? = null
        var inputStream: BufferedInputStream? = null
        var conn: HttpURLConnection? = null
        // Captures the first four bytes of the stream across chunks: chunks of 2 and then 3 bytes
        // fill slots 0-1 from the first chunk and slots 2-3 from the second.
        var firstBytes = ByteArray(4)
        try {
            val requestUrl = URL(url)
            conn = requestUrl.openConnection() as HttpURLConnection
            // Asks for an unencoded body so that contentLength matches the bytes actually read.
            conn.setRequestProperty("Accept-Encoding", "identity")
            inputStream = BufferedInputStream(conn.inputStream)
            totalBytes = conn.contentLength.toLong()
            downloadedBytes = 0
            downloadFinished = false
            // Creates the work directory on a first install, before the zip file is opened.
            File(cpp.deploymentInfo.workDirPath).mkdirs()
            downloadStream = FileOutputStream(downloadFile)
            out = BufferedOutputStream(downloadStream, BUFFER_SIZE)
            val data = ByteArray(BUFFER_SIZE)
            var bytesRead: Int
            // read returns -1 at the end of the stream; a 0-byte read just loops again.
            while (inputStream.read(data, 0, BUFFER_SIZE).also { bytesRead = it } >= 0) {
                if (cancelled.get()) {
                    // The finally block still closes the streams, and nothing after the try runs,
                    // so a cancelled download is never unzipped or reported.
                    return
                }
                if (downloadedBytes < 4) {
                    for (i in 0 until bytesRead) {
                        // Stops once the fourth byte has been stored.
                        if (downloadedBytes.toInt() + i >= 4) break
                        firstBytes[downloadedBytes.toInt() + i] = data[i]
                    }
                }
                downloadedBytes += bytesRead
                if (totalBytes >= 0 && downloadedBytes >= totalBytes) {
                    downloadedBytes = totalBytes
                }
                out.write(data, 0, bytesRead)
                // Progress is posted to the main thread for every chunk.
                reportProgress(callback, dialog, downloadedBytes, totalBytes)
            }
            // A short body with a known length throws here, and downloadWithReport reports the
            // message as fail_reason.
            if (totalBytes >= 0 && totalBytes != downloadedBytes) {
                throw RuntimeException("Received $downloadedBytes bytes, expected $totalBytes")
            }
        } catch (e: MalformedURLException) {
            // Wraps the bad URL as the exception message; other IOExceptions propagate unchanged.
            throw RuntimeException(url, e)
        } finally {
            try {
                // The buffered stream is closed first so that its remaining bytes reach the file.
                out?.close()
                downloadStream?.close()
                inputStream?.close()
                conn?.disconnect()
            } catch (e: IOException) {
                throw RuntimeException("Error closing IO resources.", e)
            }
        }
        // Reported only after the complete file has been written.
        CodePushStatusReporter.getInstance(context).reportDownload(cpp)
        // 解压
        val unzipFolderPath = CodePushFileUtils.combinePath(File(cpp.deploymentInfo.workDirPath).absolutePath, "unzipped")
        // Unzips into {workDir}/unzipped, which is emptied again after the copy below.
        CodePushFileUtils.unzip(downloadFile, unzipFolderPath)
        // 删除压缩包
        CodePushFileUtils.deleteFile(downloadFile)
        // 将解压出来的文件夹的内容拷贝进 包名的文件夹
        if (!CodePushFileUtils.exists(unzipFolderPath)) {
            throw RuntimeException("Unzip error")
        }
        // 检查用下载文件即使有保存在codepush文件夹里面也不使用，每次都重新下载
        if (outputFolder.exists()) {
            try {
                CodePushFileUtils.clearDirectory(outputFolder.absolutePath)
            } catch (e: Exception) {
                ErrorLogger.error(e)
            }
        }
        CodePushFileUtils.copyDirectory(unzipFolderPath, unzippedFolderPath)
        // 清空解压文件夹
        CodePushFileUtils.clearDirectory(unzipFolderPath)
        // 解压失败
        if (!CodePushFileUtils.exists(unzippedFolderPath)) {
            throw RuntimeException("Unzip error")
        }
        // All callers pass index.html. When no entry is found, the entryPath already on updateInfo
        // is kept.
        val entryPath = CodePushFileUtils.findEntryPath(unzippedFolderPath, applicationJson)
        if (entryPath != null) {
            updateInfo.entryPath = entryPath
        }
        // 删除可能存在的原版本
        val oldAppPath = appJsonPath
        // The old app.json is deleted before setRelativeEntry is called with the same path.
        if (CodePushFileUtils.exists(oldAppPath)) {
            File(oldAppPath).delete()
        }
        CodePushFileUtils.setRelativeEntry(updateInfo, appJsonPath)
        // 保存每个模块下的自身的内容
        val promptInfo = JSONObject()
        // The marker moves to the new hash only after the files are in place, so an exception
        // earlier leaves the previous package current.
        promptInfo.put("currentPackage", updateInfo.packageHash)
        CodePushFileUtils.writeJson(promptInfo, CodePushFileUtils.combinePath(cpp.deploymentInfo.workDirPath, CONFIG_FILE_NAME))
        // Marks the package as freshly installed for the callback.
        cpp.isNew = true
        // Success is delivered before the dialog shows its finished state and before the deploy
        // status is reported.
        notifySuccess(callback, cpp)
        dialog?.showFinish()
        CodePushStatusReporter.getInstance(context).reportDeploy(cpp, "DeploymentSucceeded")
    }

    /**
     * 为下载操作包装上下载埋点上报：成功上报 PACKAGE_END_DOWNLOADING，失败上报 fail_reason
     * 由 UpdateCheckCallback、processPackage 及对话框重试时调用
     * @param cpp 本次下载的包对象
     * @param updateInfo 远程更新信息
     * @param applicationJson 入口文件的文件名（如 "index.html"）
     * @param callback 下载状态回调
     * @param dialog 下载进度对话框，可为空
     */
    private fun downloadWithReport(cpp: CodePushPackage, updateInfo: UpdateInfo, applicationJson: String, callback: PackageCallback, dialog: LoadingDialog?) {
        try {
            val start = System.currentTimeMillis()
            // The start event is sent before the download, so each attempt, retries included, logs
            // a start.
            EventTracker.Builder(context).event("PACKAGE_START_DOWNLOADING").param("package_name", moduleName).send()
            downloadPackage(cpp, updateInfo, applicationJson, callback, dialog)
            val duration = System.currentTimeMillis() - start
            // Downloads that took over 300000 ms (5 minutes) return here without any end or
            // duration events.
            if (duration > 5 * 60 * 1000) {
                return
            }
            // Sent for every run that returns within the time limit, cancelled or not.
            EventTracker.Builder(context).event("PACKAGE_END_DOWNLOADING").param("package_name", moduleName).send()
            if (cancelled.get()) {
                // A cancelled run returns normally from downloadPackage and lands here. The
                // progress ratio is sent, for example 250 of 1000 bytes gives 0.25, and 0 when
                // totalBytes is 0.
                val progress = if (totalBytes != 0L) downloadedBytes.toFloat() / totalBytes else 0f
                EventTracker.Builder(context).event("PACKAGE_END_DOWNLOADING").param("package_name", moduleName).param("download_progress", progress.toString()).param("download_duration", duration.toString()).send()
            } else {
                EventTracker.Builder(context).event("PACKAGE_DOWNLOADING_DURING").param("package_name", moduleName).param("download_duration", duration.toString()).send()
            }
        } catch (e: Exception) {
            // On failure the event carries the exception message, and the dialog switches to its
            // failure state.
            EventTracker.Builder(context).event("PACKAGE_END_DOWNLOADING").param("package_name", moduleName).param("fail_reason", e.message ?: "error").send()
            runOnMainThread { dialog?.showFailure() }
            // With a dialog, the error callback is left to the user's cancel action; without one,
            // the error is reported at once.
            if (dialog == null) {
                reportError(callback, e.message ?: "error")
            }
        }
    }

    /**
     * 用户在下载提示框中点击"重试"后，重新发起一次下载流程
     * 由 UpdateCheckCallback 和 processPackage 中的 LoadingDialog.ActionListener.retry() 调用
     * @param loader 当前 DeploymentLoader 实例
     * @param cpp CodePushPackage
     * @param updateInfo 远程更新信息
     * @param applicationJson 入口文件的文件名
     * @param callback 下载状态回调
     * @param loadingDialog 下载进度对话框
     */
    private fun downloadAfterConfirm(loader: DeploymentLoader, cpp: CodePushPackage, updateInfo: UpdateInfo, applicationJson: String, callback: PackageCallback, loadingDialog: LoadingDialog?) {
        // Delegates with the given loader, so tracking and the cancel state belong to that
        // instance.
        loader.downloadWithReport(cpp, updateInfo, applicationJson, callback, loadingDialog)
    }

    /**
     * 读取本地的 codepush.json 中的 currentPackage 字段，得到当前包的目录路径
     * 由 buildPackage 在构建本地路径时调用
     * @param workDirPath 包的模块根目录路径
     */
    private fun getCurrentPackagePath(workDirPath: String?): String? {
        val info = readCurrentPackageInfo(workDirPath)
        // A missing key gives null, and so no current package. An empty value, as written by
        // clearPackageHash, is not null and resolves to the work directory joined with an empty
        // name.
        val currentPackage = info.optString("currentPackage", null) ?: return null
        return CodePushFileUtils.combinePath(workDirPath, currentPackage)
    }

    /**
     * 读取本地配置文件 codepush.json 的完整内容，文件不存在则返回空对象
     * 由 getCurrentPackagePath 调用
     * @param directoryPath 包的模块根目录路径
     */
    private fun readCurrentPackageInfo(directoryPath: String?): JSONObject {
        val configFilePath = CodePushFileUtils.combinePath(directoryPath, CONFIG_FILE_NAME)
        // A missing file gives an empty object; a read failure is rethrown as a RuntimeException
        // out of buildPackage.
        return if (!CodePushFileUtils.exists(configFilePath)) {
            JSONObject()
        } else {
            try {
                CodePushFileUtils.readJson(configFilePath)
            } catch (e: IOException) {
                throw RuntimeException("Error getting current package info", e)
            }
        }
    }

    /**
     * 向更新服务器发起 update_check 请求，结果由 UpdateCheckCallback 处理
     * @param downloadUrl 更新服务器地址
     * @param cpp 当前包对象
     * @param deploymentCallback 结果回调
     * @param isColdstart 是否显示加载对话框
     */
    private fun checkForUpdate(downloadUrl: String, cpp: CodePushPackage, deploymentCallback: PackageCallback, isColdstart: Boolean) {
        val query = buildCheckUrl(downloadUrl, cpp)
        ErrorLogger.info(TAG, "url:$query")
        val request = Request.Builder()
            .url(query)
            .build()
        // A new OkHttpClient is built for each check; enqueue returns at once, and
        // UpdateCheckCallback runs on OkHttp's thread.
        val client = OkHttpClient()
        // isColdstart becomes UpdateCheckCallback's showDialog, and the full query URL is kept for
        // the defaultServer prefix test.
        client.newCall(request).enqueue(UpdateCheckCallback(cpp, downloadUrl, this, deploymentCallback, isColdstart, query))
    }

    /**
     * 构建检查更新的 URL，包含请求参数
     * 路径：{url}v0.1/public/codepush/update_check?...
     * @param url 更新服务器地址前缀
     * @param cpp 当前包对象，提供 deploymentKey 和 appVersion
     */
    private fun buildCheckUrl(url: String, cpp: CodePushPackage): String {
        // A null androidId is sent as an empty client_unique_id.
        val params = UpdateRequestParams(
            androidId ?: "",
            cpp.deploymentKey,
            cpp.appVersion
        )
        return url + UPDATE_CHECK_PATH + buildBuilderQuery(params)
    }

    /**
     * 构建 update_check 请求的查询字符串
     * @param params 更新检查请求参数，由 buildCheckUrl 构建
     */
    private fun buildBuilderQuery(params: UpdateRequestParams): String {
        val sb = StringBuilder()
        sb.append("client_unique_id=").append(params.client_unique_id)
        sb.append("&deployment_key=").append(params.deployment_key)
        sb.append("&app_version=").append(params.app_version)
        // label, package_hash and is_companion are appended only when the params carry them.
        if (!TextUtils.isEmpty(params.label)) {
            sb.append("&label=").append(params.label)
        }
        if (!TextUtils.isEmpty(params.package_hash)) {
            sb.append("&package_hash=").append(params.package_hash)
        }
        if (params.is_companion != null) {
            sb.append("&is_companion=").append(params.is_companion.toString())
        }
        return sb.toString()
    }

    /**
     * 在主线程通过回调报告错误
     * @param callback 下载模块回调
     * @param message 错误消息
     */
    private fun reportError(callback: PackageCallback, message: String) {
        // The message is wrapped in a RuntimeException, and onError always runs on the main
        // thread.
        runOnMainThread {
            callback.onError(RuntimeException(message))
        }
    }

    /**
     * 在主线程执行回调，避免多线程操作 UI 组件时出现异常
     * @param runnable 要执行的任务
     */
    private fun runOnMainThread(runnable: Runnable) {
        // Code already on the main thread runs inline, keeping its order with the caller's work.
        if (Thread.currentThread() != mainHandler.looper.thread) {
            mainHandler.post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * 通知回调包已就绪；PackageLoadCallback 在当前线程回调，其余切到主线程
     * @param callback 下载模块回调
     * @param cpp 就绪的包对象
     */
    private fun notifySuccess(callback: PackageCallback, cpp: CodePushPackage) {
        // PackageLoadCallback is called on the current worker thread; every other callback type is
        // switched to the main thread.
        if (callback is PackageLoadCallback) {
            callback.onSuccess(cpp)
        } else {
            runOnMainThread { callback.onSuccess(cpp) }
        }
    }

    /**
     * 在主线程回调下载进度并更新对话框，下载完成后不再回调
     * @param callback 下载模块回调
     * @param dialog 下载状态提示窗
     * @param downloadedBytes 已下载的字节数
     * @param totalBytes 总的字节数
     */
    private fun reportProgress(callback: PackageCallback, dialog: LoadingDialog?, downloadedBytes: Long, totalBytes: Long) {
        runOnMainThread {
            // Posts run in order, so once one with downloaded equal to total has run, later ones
            // do nothing. With total -1 they are never equal, and every chunk is reported.
            if (downloadFinished) return@runOnMainThread
            callback.onProgress(totalBytes, downloadedBytes)
            dialog?.updateProgress(totalBytes, downloadedBytes)
            downloadFinished = totalBytes == downloadedBytes
        }
    }

}
