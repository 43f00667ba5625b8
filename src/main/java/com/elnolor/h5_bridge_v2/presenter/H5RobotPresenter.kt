/*
 * Bridges an H5 robot page in a web view to native features. Construction resolves the bundle
 * name, registers for MQTT connection changes and starts loading the code-push package. The
 * package listener then reads package.json, unzips an encrypted bundle on a worker thread when
 * needed, and loads the page from a file URL or from a local HTTP server. Each message from H5 is
 * dispatched by its "type" to one of five paths: MQTT, Module, Router, HTTP or Bluetooth. Replies
 * go through sendCallbackData, and device pushes go through the report methods. After destroy, the
 * destroyed flag drops any replies that arrive late.
 */
package com.elnolor.h5_bridge_v2.presenter

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrinex.codepush.CodePushFileUtils
import com.obrinex.codepush.api.CodePushApi
import com.obrinex.common_ui.dialog.CommonDialog
import com.obrinex.econetwork.okhttp.OkMethod
import com.obrinex.module_platform_v2.basic.ConnectStatusListener
import com.obrinex.module_platform_v2.basic.BluetoothCommands
import com.obrinex.module_platform_v2.basic.ModulePlatform
import com.obrinex.module_platform_v2.basic.ResultCallback
import com.obrinex.module_sdk.bean.ModuleDataObject
import com.obrinex.module_sdk.bean.ModuleObject
import com.obrinex.module_sdk.robotbase.RobotBaseManager
import com.obrinex.nativepage.JumpInstance
import com.obrinex.nativepage.NativeJumpUtil
import com.obrinex.nativepage.bean.JumpAction
import com.obrinex.permissions.bean.PermissionItem
import com.obrinex.permissions.dialog.PermissionDialogs
import com.obrinex.permissions.dialog.PermissionListDialog
import com.obrinex.permissions.utils.CallbackPermissionHelper
import com.obrinex.permissions.utils.LocationUtil
import com.obrinex.permissions.utils.PermissionRequester
import com.obrinex.route.router.Router
import com.obrinex.update.AbstractUpdateChecker
import com.obrinex.utils.NetworkUtils
import com.obrinex.webview.jsbridge.ResponseCallback
import com.elnolor.h5_bridge_v2.H5ModuleLauncher
import com.elnolor.h5_bridge_v2.R
import com.elnolor.h5_bridge_v2.andserver.ProgressListener
import com.elnolor.h5_bridge_v2.andserver.ServerManager
import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType
import com.elnolor.h5_bridge_v2.codepush.CodePushCallback
import com.elnolor.h5_bridge_v2.codepush.H5BasePackage
import com.elnolor.h5_bridge_v2.codepush.H5CmbPackage
import com.elnolor.h5_bridge_v2.constant.H5RobotBundleMap
import com.elnolor.h5_bridge_v2.util.DownloadUtil
import com.elnolor.h5_bridge_v2.util.HttpRequestHelper
import com.elnolor.h5_bridge_v2.util.ShareUtil
import com.elnolor.h5_bridge_v2.util.UriQueryParser
import com.elnolor.h5_bridge_v2.util.ZipUtils
import com.elnolor.lib_iot_client.util.ErrCode
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import contract.BridgeHandler
import contract.RobotContract
import logging.ErrorLogger
import furniture.FurnitureKeys
import app.log.LogManager
import java.io.File
import java.io.FileWriter
import java.net.URLDecoder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.progress.ProgressMonitor
import org.json.JSONObject
import permissioncallback.PermissionCallback
import com.obrinex.permissions.callback.PermissionCallback as PermissionResultListener
import config.ConfigConstants
import com.obrinex.permissions.utils.PermissionUtils
import callback.ResponseCallback as ResponseCallbackPlatform

/**
 * The view is internal so that BundleUpdateCallback can reach it. The bundleName can be replaced
 * in initBundleName. The robotInfo is a cached device JSON that updateRobotNick and sendRobotInfo
 * may change or fill in later.
 */
open class H5RobotPresenter(
    internal val view: RobotContract.RobotView,
    private var bundleName: String,
    private val pageRoute: String,
    private var customParams: String,
    private var robotInfo: JsonObject?,
) : RobotContract.RobotPresenter, BridgeHandler, ProgressListener, ConnectStatusListener {
    internal val logTag = "H5RobotPresenter"
    /**
     * This request code links the enable-Bluetooth intent started in checkBluetoothStatus to its
     * result in onActivityResult.
     */
    private val bluetoothRequestCode = 1314

    /**
     * This is text that writePackageJson writes back with encryption turned off. When it is null,
     * that write does nothing.
     */
    private var packageJson: String? = null
    /**
     * This is set only when package.json asks for the v2 loading style. It stays 0 otherwise, and
     * reportLoadingTime then sends nothing.
     */
    private var loadStartTime: Long = 0
    private var baseUrl: String? = null
    /**
     * This stays null when no bundle name can be found. In that case loadWebBundle and most
     * package calls do nothing.
     */
    private var codePushBundle: H5BasePackage? = null
    /**
     * After destroy sets this, sendCallbackData drops every reply, so callbacks that finish late
     * never reach a page that is gone.
     */
    private var destroyed = false
    /**
     * Worker-thread work, such as the unzip, uses this handler to get back to the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    /**
     * This listener receives code-push package events. It uses codePushBundle with !!, which is
     * sound because loadPack is only called on a non-null bundle.
     */
    private val loadListener: CodePushCallback = object : CodePushCallback {
        // When the package starts from its current files, the page is loaded at once from whatever
        // is on disk.
        override fun onPackageStart(s: String?, s1: String?) {
            LogManager.info(logTag, "onLoadAssets $s $s1")
            readBundleInfo()
        }

        override fun onPackageSuccess(s: String?, s1: String?) {
            LogManager.info(logTag, "onLoadSucceed $s $s1")
            readBundleInfo()
        }

        // If furniture is supported, the existing bundle is still loaded. Otherwise the app update
        // flow is shown, and when it completes the page goes back. That flow needs an Activity, so
        // any other host context only logs.
        override fun onPackageFailed(s: String?) {
            LogManager.info(logTag, "verNotSupported $s")
            if (codePushBundle!!.isFurnitureSupported()) {
                readBundleInfo()
            } else {
                val context = view.getHostContext()
                if (context is Activity) {
                    AbstractUpdateChecker.getInstance()
                        .checkUpdateWithOptions(context, BundleUpdateCallback(this@H5RobotPresenter), true, false)
                } else {
                    LogManager.error(logTag, "can not show update cause context is not a activity.")
                }
            }
        }

        // Only FURNITURE resources are sent on to H5. Each one becomes a Self module message under
        // the furniture load event with {"result":"success"}. Any other type is ignored.
        override fun onResourceStart(type: H5PackageResourceType?, s: String?) {
            LogManager.info(logTag, "onResourceReady $type $s")
            when (type) {
                H5PackageResourceType.FURNITURE -> {
                    val dataJson = JsonObject().apply {
                        addProperty("result", "success")
                    }
                    val obj = ModuleObject(
                        ModuleDataObject(
                            "Self", FurnitureKeys.loadEvent(), dataJson
                        )
                    )
                    gson.toJson(obj).let { result ->
                        view.sendMessageToH5(result, null)
                    }
                }
                else -> {}
            }
        }

        // This sends furniture load progress to H5 as {"progress":f1} under the same load event.
        // Each call sends a separate message.
        override fun onResourceProgress(type: H5PackageResourceType?, f1: Float) {
            when (type) {
                H5PackageResourceType.FURNITURE -> {
                    val dataJson = JsonObject().apply {
                        addProperty("progress", f1)
                    }
                    val obj = ModuleObject(
                        ModuleDataObject(
                            "Self", FurnitureKeys.loadEvent(), dataJson
                        )
                    )
                    gson.toJson(obj).let { result ->
                        view.sendMessageToH5(result, null)
                    }
                }
                else -> {}
            }
        }

        // This sends {"result":"fail"} for the furniture resource under the same load event, so H5
        // can tell it apart from success.
        override fun onResourceFinish(type: H5PackageResourceType?, s: String?) {
            LogManager.info(logTag, "onResourceFailed $type $s")
            when (type) {
                H5PackageResourceType.FURNITURE -> {
                    val dataJson = JsonObject().apply {
                        addProperty("result", "fail")
                    }
                    val obj = ModuleObject(
                        ModuleDataObject(
                            "Self", FurnitureKeys.loadEvent(), dataJson
                        )
                    )
                    gson.toJson(obj).let { result ->
                        view.sendMessageToH5(result, null)
                    }
                }
                else -> {}
            }
        }

        // If furniture is supported, the existing bundle is loaded anyway. Otherwise the failure
        // is tracked with s1 as its code. When z is true, the loading view is also hidden, and
        // reportLoadFailure may show a toast.
        override fun onPackageReady(s: String?, s1: String?, z: Boolean) {
            LogManager.info(logTag, "onLoadFailed $s $s1")
            if (codePushBundle!!.isFurnitureSupported()) {
                readBundleInfo()
            } else {
                reportLoadFailure(s1, z)
                if (z) {
                    view.setLoading(false, null)
                }
            }
        }
    }

    /**
     * The order here matters. initBundleName must create codePushBundle before loadWebBundle uses
     * it.
     */
    init {
        initBundleName()
        registerMqttListener()
        loadWebBundle()
    }

    /**
     * The text is written to path + pack as a plain concatenation, so pack must start with a
     * separator (the caller passes "/package.json"). A file that already exists is overwritten.
     */
    private fun writePackageJson(path: String, pack: String) {
        packageJson?.let { content ->
            val json = JSONObject(content)
            json.put("encryption", false)
            val jsonText = json.toString()
            FileWriter(path + pack).use {
                it.write(jsonText, 0, jsonText.length)
                it.flush()
            }
        }
    }

    /**
     * This runs whenever a package is ready to show. When package.json cannot be parsed, it logs
     * and leaves the page unloaded. The v1 or v2 value only chooses the loading style; v2 also
     * starts the timer that reportLoadingTime uses. A bundle that is encrypted and still has its
     * zip is unpacked on a new thread. Every other bundle is loaded at once on the calling thread.
     */
    private fun readBundleInfo() {
        val path = getBundlePath()
        val bean = codePushBundle?.readPackageJson(view.getHostContext(), path)
        if (bean == null) {
            LogManager.error(logTag, "解析package.json失败")
            return
        }
        val loadMode = bean.loadMode
        val name = bean.name
        var versionType = "v1"
        if (bean.hideNativeLoading == true) {
            loadStartTime = System.currentTimeMillis()
            versionType = "v2"
        }
        view.setLoading(true, versionType)
        val encryption = bean.encryption ?: false
        LogManager.debug(logTag, "readBundleInfo encryption=$encryption")
        val zipPath = "$path/$name.zip"
        if (encryption && File(zipPath).exists()) {
            Thread {
                unzipAndLoadBundle(path, name, loadMode)
            }.start()
        } else {
            loadPage(loadMode, path)
            codePushBundle?.loadFurnitureIfEnabled(view.getHostContext(), null, loadListener)
        }
    }

    /**
     * Runs on a worker thread. The zip password is the hash of package.json. The temp folder is a
     * sibling of the bundle folder: for ".../cpbs/abc/bundle" it is ".../cpbs/abc/temp". The page
     * load is posted to the main thread, but the furniture load starts here on the worker thread.
     */
    private fun unzipAndLoadBundle(path: String, name: String?, loadMode: String?) {
        val defaultKey = ZipUtils.computeFileHash("$path/package.json")
        val index = path.lastIndexOf("/")
        val origPath = path.substring(0, index)
        val tmpPath = "$origPath/temp"
        LogManager.debug(logTag, "origPath:$path \n tmpPath: $tmpPath")
        // A failed unzip has already reloaded the bundle, so this page is not loaded.
        if (!unzipBundle(path, tmpPath, path, defaultKey, name!!)) {
            return
        }
        mainHandler.post {
            loadPage(loadMode, path)
        }
        codePushBundle?.loadFurnitureIfEnabled(view.getHostContext(), null, loadListener)
    }

    /**
     * An empty did or an empty topic list returns without calling the callback. This presenter is
     * passed as the handler, so messages on these topics arrive in handleMqttMessage. The platform
     * result is answered with code 0 or -1.
     */
    private fun registerDeviceTopics(
        did: String?,
        uniqueId: String?,
        res: String?,
        topics: MutableList<String>?,
        callback: ResponseCallback
    ) {
        if (did != null && did.isNotEmpty() && !topics.isNullOrEmpty()) {
            //注册
            H5ModuleLauncher.getInstance()
                .registerDeviceMessageHandler(did, uniqueId, res, topics, this, object : ResultCallback {
                    override fun onSuccess() {
                        sendCallbackData(0, "", callback)
                    }

                    override fun onFailure() {
                        sendCallbackData(-1, "", callback)
                    }
                })
        }
    }

    /**
     * Builds {"type":"Bluetooth","data":{"name":topic,"btName":name,"report":payload}}. Here
     * btName is left out when empty, and payload is parsed as a JSON array when wrapped in
     * brackets, otherwise as an object. A payload that does not parse is reported, and nothing is
     * sent to H5.
     */
    private fun reportBluetoothData(btName: String, topic: String, rawStr: String) {
        try {
            val dataJson = JsonObject()
            dataJson.addProperty("name", topic)
            if (!TextUtils.isEmpty(btName)) {
                dataJson.addProperty("btName", btName)
            } else {
                LogManager.error(logTag, "reportBleData with empty btName, topic=$topic")
            }
            if (rawStr.startsWith("[") && rawStr.endsWith("]")) {
                val array = gson.fromJson(rawStr, JsonArray::class.java)
                dataJson.add("report", array as JsonElement?)
            } else {
                val dataJsonObject = gson.fromJson(rawStr, JsonObject::class.java)
                dataJson.add("report", dataJsonObject as JsonElement?)
            }
            val result = JsonObject()
            result.addProperty("type", "Bluetooth")
            result.add("data", dataJson as JsonElement?)
            result.toString().let {
                view.sendMessageToH5(it, null)
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Below API 23 the action runs at once. Otherwise the Bluetooth permissions are requested, and
     * the action runs when the helper's dialog is dismissed. If its permission-list dialog is
     * confirmed or cancelled, H5 is told "GoBack". The host context must be an Activity, because
     * it is cast.
     */
    private fun checkPermissionsThen(callback: CommonDialog.ConfirmListener) {
        if (Build.VERSION.SDK_INT < 23) {
            callback.onConfirm()
        } else {
            val listener: PermissionCallback = object : PermissionCallback {
                    override fun onDialogConfirm(permissionDialog: PermissionListDialog) {
                        permissionDialog.dismiss()
                        view.sendModuleMessageToH5("GoBack", "")
                    }

                    override fun onDialogCancel() {
                        view.sendModuleMessageToH5("GoBack", "")
                    }
                }
            val permissions = ConfigConstants.BLUETOOTH_PERMISSIONS
            val helper = CallbackPermissionHelper(view.getHostContext() as Activity)
            helper.setOnDismiss {
                callback.onConfirm()
            }
            helper.requestPermissions(permissions, listener)
        }
    }

    /**
     * Works the same way as reportBluetoothData, but with type "MQTT" and a "did" field in place
     * of "btName".
     */
    private fun reportMqttData(did: String, topic: String, rawStr: String) {
        try {
            val dataJson = JsonObject()
            dataJson.addProperty("name", topic)
            if (!TextUtils.isEmpty(did)) {
                dataJson.addProperty("did", did)
            } else {
                LogManager.error(logTag, "reportMqttData with empty did, topic=$topic")
            }
            if (rawStr.startsWith("[") && rawStr.endsWith("]")) {
                val array = gson.fromJson(rawStr, JsonArray::class.java)
                dataJson.add("report", array as JsonElement?)
            } else {
                val dataJsonObject = gson.fromJson(rawStr, JsonObject::class.java)
                dataJson.add("report", dataJsonObject as JsonElement?)
            }
            val result = JsonObject()
            result.addProperty("type", "MQTT")
            result.add("data", dataJson as JsonElement?)
            result.toString().let {
                view.sendMessageToH5(it, null)
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Only a clickURL of "ShareRobot" is handled. Any other value, or none at all, does nothing.
     */
    private fun handleEcoReactUri(uri: Uri) {
        when (uri.getQueryParameter("clickURL")) {
            "ShareRobot" -> {
                // 提取其他查询参数
                handleShareRobotParams(uri)
            }
        }
    }

    /**
     * The "Http" load mode (any case) starts the local server, and that server's onProgress
     * callback then loads the page. Any other mode, null included, loads the bundle folder as a
     * file URL.
     */
    private fun loadPage(s: String?, path: String) {
        if ("Http".equals(s, ignoreCase = true)) {
            ServerManager.openServer(view.getHostContext(), this)
        } else {
            loadUrl("file://$path")
        }
    }
 
    /**
     * The roles of the parameters are: unzipPath holds <moduleName>.zip, origPath is the temp
     * folder to extract into, path is the final bundle folder, and p is the zip password. Having
     * no password or no zip is treated as success, so nothing is done. The result is true unless
     * an exception occurs. An invalid zip, or an extract whose result is not SUCCESS, also returns
     * true without moving any files.
     */
    private fun unzipBundle(
        unzipPath: String,
        origPath: String,
        path: String,
        p: String?,
        moduleName: String
    ): Boolean {
        if (p.isNullOrEmpty()) {
            return true
        }
        val zipPath = """$unzipPath/$moduleName.zip"""
        val file = File(zipPath)
        if (!file.exists()) {
            return true
        }
        // Clears out any leftover temp folder from an earlier run, so that old files are not mixed
        // into the new copy.
        val originTmpPath = File(origPath)
        if (originTmpPath.exists()) {
            ZipUtils.deleteFileOrFolder(originTmpPath)
        }
        val zipFile = ZipFile(zipPath, p.toCharArray())
        zipFile.setCharset(Charset.forName("UTF-8"))
        try {
            if (zipFile.isValidZipFile) {
                zipFile.extractAll(origPath)
                // The method blocks this worker thread, checking once a second, until the zip
                // progress monitor reports READY.
                while (zipFile.progressMonitor.state != ProgressMonitor.State.READY) {
                    Thread.sleep(1000)
                }
                LogManager.info(logTag, "unZipH5Bundle result:${zipFile.progressMonitor.result} ex:${zipFile.progressMonitor.exception}")
                zipFile.close()
                if (zipFile.progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                    // This first replaces the bundle folder with the extracted module, then
                    // rewrites package.json, then deletes the zip.
                    moveBundleFiles(origPath, moduleName, path)
                    writePackageJson(unzipPath, "/package.json")
                    file.delete()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
            LogManager.error(logTag, "unZipH5Bundle catch Exception, n:$moduleName e:${e.message}")
            CodePushApi.clearPackageHash(view.getHostContext(), bundleName)
            loadWebBundle()
            return false
        }
        return true
    }

    /**
     * Runs inline when already on the main looper. Otherwise it posts to the main handler, so code
     * from there on must not depend on running synchronously.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * This is a linear search by each type's value. Null or unknown page types fall back to
     * xnView.
     */
    private fun findChatType(pageType: String?): JumpInstance.ChatType {
        for (iType in JumpInstance.ChatType.values()) {
            if (iType.value == pageType) {
                return iType
            }
        }
        return JumpInstance.ChatType.xnView
    }

    /**
     * The success and failure shapes share keys, so H5 always gets the same fields. For example:
     * {"success":true,"lat":1.5,"lng":2.5} or {"success":false,"lat":"","lng":""}.
     */
    private fun locationToJson(loc: Location?): String {
        val obj = JsonObject()
        if (loc != null) {
            obj.addProperty("success", true)
            obj.addProperty("lat", loc.latitude)
            obj.addProperty("lng", loc.longitude)
        } else {
            obj.addProperty("success", false)
            obj.addProperty("lat", "")
            obj.addProperty("lng", "")
        }
        return obj.toString()
    }

    /**
     * Stores the root first, because complementUrl reads baseUrl to build the page URL.
     */
    private fun loadUrl(basePath: String) {
        this.baseUrl = basePath
        val finalUrl = complementUrl()
        view.loadUrl(finalUrl)
    }

    /**
     * "sys" must be present, because reading it when it is missing throws. When it is true, a
     * system text share is used without the callback. Otherwise the share sheet is shown and
     * answers through the callback. Any other missing field defaults to an empty string.
     */
    private fun sendToPageOnMain(dataJson: JsonObject, callback: ResponseCallback) {
        val context = view.getHostContext()
        if (context !is Activity) return

        val isSystem = dataJson.get("sys").asBoolean
        val image = if (dataJson.has("image")) dataJson.get("image").asString else ""
        val text = if (dataJson.has("text")) dataJson.get("text").asString else ""
        val thumbUrl = if (dataJson.has("thumb")) dataJson.get("thumb").asString else ""

        if (isSystem) {
            ShareUtil.shareText(context, text, thumbUrl, image)
        } else {
            ShareUtil.showShareSheet(context, text, thumbUrl, image, callback)
        }
    }

    /**
     * When the host is not an Activity, the method returns without answering. Only an image with a
     * positive timestamp gets a name, following the pattern yyyy-MM-dd_HH-mm-ss.jpg with US
     * locale. In every other case an empty name goes to DownloadUtil. The callback gets code 0 on
     * success or -1 on failure; progress events are not passed on.
     */
    private fun downloadMedia(url: String?, type: String, ts: Long, callback: ResponseCallback) {
        val context = view.getHostContext()
        if (context !is Activity) return
        if (TextUtils.isEmpty(url)) {
            LogManager.error(logTag, "=== download url is empty")
            sendCallbackData(-1, "", callback)
            return
        }
        LogManager.debug(logTag, "=== download $type : $url")
        var fileName = ""
        if (ts > 0) {
            val format = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
            if (type == "image") {
                fileName = format.format(ts) + ".jpg"
            }
        }
        LogManager.debug(logTag, "=== download filename: $fileName")
        DownloadUtil.getInstance().downloadWithPermission(context, url, fileName, object : DownloadUtil.DownloadCallback {
            override fun onProgress(progress: Int) {
            }

            override fun onFailure() {
                LogManager.debug(logTag, "=== download file failed")
                sendCallbackData(-1, "", callback)
            }

            override fun onSuccess() {
                LogManager.debug(logTag, "=== download file success")
                sendCallbackData(0, "", callback)
            }
        })
    }

    /**
     * Every field defaults to an empty string when it is missing. The callback is handed to the
     * share call.
     */
    private fun shareWebPageOnMain(dataJson: JsonObject, callback: ResponseCallback) {
        val context = view.getHostContext()
        if (context !is Activity) return

        val platformType = if (dataJson.has("platformType")) dataJson.get("platformType").asString else ""
        val title = if (dataJson.has("title")) dataJson.get("title").asString else ""
        val desc = if (dataJson.has("desc")) dataJson.get("desc").asString else ""
        val thumbUrl = if (dataJson.has("thumb")) dataJson.get("thumb").asString else ""
        val url = if (dataJson.has("url")) dataJson.get("url").asString else ""

        ShareUtil.shareWebPage(context, platformType, title, desc, url, thumbUrl, callback)
    }

    override fun complementUrl(): String {
        var url = "$baseUrl/index.html#/$pageRoute?language=${RobotBaseManager.getInstance().getLanguage()}&country=${RobotBaseManager.getInstance().getCountry()}"
        if (!TextUtils.isEmpty(customParams)) {
            var params = customParams
            if(params.startsWith("?")) {
                params = params.substring(1)
            }
            url += if (!params.startsWith("&")) "&$params" else params
        }
        LogManager.info(logTag, "complementUrl=$url")
        return url
    }

    /**
     * A code-push package with no local path is served from assets under its packageDir. Otherwise
     * its downloaded path is used, and that path must be non-null.
     */
    private fun getBundlePath(): String {
        return if (isAssetBundle()) {
            "/android_asset/${codePushBundle?.packageDir}"
        } else {
            codePushBundle?.path!!
        }
    }

    // 打开原生页面路由
    private fun openNativePageRoute(uri: Uri, route: String, rawStr: String) {
        // The path keeps its leading "/", so substring(1) strips it. For example, "/goback"
        // becomes "goback". Any route that is not listed here goes to the Router with the URI's
        // query parameters as extras.
        if (route.isEmpty()) return

        val routePath = route.substring(1)
        when (routePath) {
            "goback" -> {
                view.requestPageBack()
            }
            "EcoReactNativeBridgeManager" -> {
                handleEcoReactUri(uri)
            }
            "CommonVideoManager" -> {
                val bundle = UriQueryParser.run { uri.parseQueryToBundle() }
                sendBundle(bundle)
            }
            else -> {
                val parser = UriQueryParser
                val bundle = parser.run { uri.parseQueryToBundle() }
                Router.INSTANCE.build(view.getHostContext(), routePath)
                    .withExtras(bundle)
                    .navigate()
            }
        }
    }

    private fun sendBundle(bundle: Bundle) {
        view.sendParamsToRoot(bundle)
    }

    /**
     * The "url" field is required, because reading it when it is missing throws, and
     * handleMessageFromH5 then catches the exception. For yeediapp or globalapp, the host chooses
     * the handler. For http or https, the URL opens as a jump with click action 1. Any other
     * scheme or host is ignored, and the callback is never answered.
     */
    private fun handleRouterRequest(dataJsonObject: JsonObject, rawStr: String, callback: ResponseCallback) {
        val url = dataJsonObject.get("url").asString
        LogManager.info(logTag, "handleRouterRequest: $url")
        val uri = Uri.parse(url)
        when (uri.scheme) {
            "yeediapp", "globalapp" -> {
                val route = uri.path
                if (route != null) {
                    when (uri.host) {
                        "robot_h5", "robot_h5_2" -> openNativePage(url)
                        "system" -> openSystemSettings(route)
                        "robot" -> handleRobotRouter(uri, route)
                        "platform" -> openNativePageRoute(uri, route, rawStr)
                    }
                }
            }
            "https", "http" -> {
                val jumpAction = JumpAction()
                jumpAction.setClickURL(url)
                jumpAction.setClickAction("1")
                NativeJumpUtil.jump(view.getHostContext(), jumpAction)
            }
        }
    }

    // 打开系统设置
    private fun openSystemSettings(route: String) {
        val context = view.getHostContext()
        if (context is Activity) {
            // Only these three routes open a settings screen. Any other route, or a host that is
            // not an Activity, does nothing.
            val intent = when (route) {
                "/Setting" -> Intent(Settings.ACTION_SETTINGS)
                "/WiFiSetting" -> Intent(Settings.ACTION_WIFI_SETTINGS)
                "/BluetoothSetting" -> Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                else -> null
            }
            intent?.let { context.startActivity(it) }
        }
    }

    // 处理 Robot 路由
    private fun handleRobotRouter(uri: Uri, route: String) {
        // Every branch here navigates or jumps, and none of them answers the H5 callback. The
        // leading "/" of the path is stripped before matching.
        if (route.isEmpty()) return

        when (route.substring(1)) {
            "UserHelp" -> {
                val extras = UriQueryParser.run { uri.parseQueryToBundle() }
                Router.INSTANCE.build(view.getHostContext(), "app/feedbackDetail")
                    .withExtras(extras)
                    .navigate()
                return
            }
            "GoodsBuy" -> {
                val goodsId = uri.getQueryParameter("goodsId")
                val jumpAction2 = JumpAction()
                jumpAction2.setClickAction("3")
                jumpAction2.setClickURL("goodsDetail")
                jumpAction2.addParam("goodsId", goodsId)
                NativeJumpUtil.jump(view.getHostContext(), jumpAction2)
            }
            "ShareRobot" -> {
                val did = uri.getQueryParameter("did")
                val jumpAction3 = JumpAction()
                jumpAction3.setClickAction("3")
                jumpAction3.setClickURL("robotShareUI")
                jumpAction3.addParam("did", did)
                NativeJumpUtil.jump(view.getHostContext(), jumpAction3)
            }
            "OutRouter" -> {
                // The action parameter is URL-decoded again and then parsed as a JSON object for
                // NativeJumpUtil. A missing or malformed action is only logged.
                val action = uri.getQueryParameter("action")
                try {
                    val decodedActionStr = URLDecoder.decode(action, "utf-8")
                    LogManager.debug(logTag, "=== outRouter action: $decodedActionStr")
                    val actionInfo = JSONObject(decodedActionStr)
                    val context = view.getHostContext()
                    if (context is Activity) {
                        NativeJumpUtil.handleJsonParams(context, actionInfo)
                    }
                } catch (e: Exception) {
                    LogManager.error(logTag, "=== outRouter action error: $e")
                }
            }
            "OnlineService" -> {
                // Any country other than "CN", including a missing one, opens the feedback help
                // page. Only "CN" opens the chat screen of the mapped type, and only when the host
                // is an Activity.
                val country = uri.getQueryParameter("country")
                val type = uri.getQueryParameter("pageType")
                val chatType = this.findChatType(type)
                if (country != "CN") {
                    Router.INSTANCE.build(view.getHostContext(), "app/feedBackHelp").navigate()
                } else {
                    val context = view.getHostContext()
                    if (context is Activity) {
                        JumpInstance.jumpToChatType(context, null, chatType)
                    }
                }
            }
            "WifiConfig" -> {
                Router.INSTANCE.build(view.getHostContext(), "robot")
                    .withString("robot_function_path", "addRobot")
                    .navigate()
            }
            else -> {}
        }
    }

    // 打开原生页面
    private fun openNativePage(url: String) {
        // The full robot_h5 URL is passed as the click URL with click action 3.
        val jumpAction = JumpAction()
        jumpAction.setClickAction("3")
        jumpAction.setClickURL(url)
        NativeJumpUtil.jump(view.getHostContext(), jumpAction)
    }


    /**
     * The topic is read from "name" and is used to choose the flow and for logging. A missing name
     * leaves it empty, so the default flow is used.
     */
    private fun handleBluetoothRequest(dataJsonObject: JsonObject, rawStr: String, callback: ResponseCallback) {
        LogManager.debug(logTag, "handleBluetoothRequest=== dataJsonObject=${dataJsonObject} rawStr=$rawStr")
        var topic = ""
        try {
            topic = dataJsonObject["name"].asString
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }

        // 放在权限申请之前的逻辑
        if (topic == BluetoothCommands.COMMAND_INIT_CENTRAL_MANAGER) {
            // Registering the BLE device happens before the permission check, and the request then
            // falls through to the generic permission-and-send below.
            H5ModuleLauncher.getInstance().registerBleDevice(this)
        } else if (topic == BluetoothCommands.COMMAND_SCAN_PERIPHERALS) {
            // For a scan, the Bluetooth power state is checked before the raw request is sent, so
            // H5 learns the adapter is on or the user is asked to enable it. The return skips the
            // generic send.
            checkPermissionsThen(object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    checkBluetoothStatus()
                    H5ModuleLauncher.getInstance().sendDataToPlatform(rawStr, BleResponseCallback(this@H5RobotPresenter, topic, callback))
                }
            })
            return
        }

        checkPermissionsThen(object : CommonDialog.ConfirmListener {
            override fun onConfirm() {
                H5ModuleLauncher.getInstance().sendDataToPlatform(rawStr, BleResponseCallback(this@H5RobotPresenter, topic, callback))
            }
        })
    }

    /**
     * Relays the platform's BLE reply to H5. Success is sent as code 0 with the response as data,
     * and an error passes its code and message through.
     */
    internal inner class BleResponseCallback(
        private val presenter: H5RobotPresenter,
        private val topic: String,
        private val callback: ResponseCallback
    ) : ResponseCallbackPlatform {

        override fun onSuccess(response: String) {
            LogManager.debug(presenter.logTag, "Ble onSuccess: topic:$topic---response:$response")
            presenter.sendCallbackData(0, response, callback)
        }

        override fun onError(i: Int, errMsg: String) {
            LogManager.debug(presenter.logTag, "Ble onError: topic:$topic---errcode:$i---errMsg:$errMsg")
            presenter.sendCallbackData(i, errMsg, callback)
        }
    }

    @SuppressLint("MissingPermission")
    private fun checkBluetoothStatus() {
        val bluetoothManager = view.getHostContext()?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
            //蓝牙已经打开，提示H5
            val notyData = HashMap<String?, String?>()
            notyData["NotifyData"] = ""
            val notyDataStr = gson.toJson(notyData)
            //上报H5，蓝牙的状态
            reportBluetoothData("", "BLUETOOTH_PowerOn_noty", notyDataStr)
            LogManager.debug("BLUETOOTH_PowerOn_noty", "BLUETOOTH_PowerOn_noty-4")
        } else {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            view.startIntentForResult(intent, bluetoothRequestCode)
        }
    }

    /**
     * This is a Bluetooth message pushed by the platform, not a reply, so it is sent to H5 without
     * a callback.
     */
    override fun handleBleMessage(bleName: String, topic: String, originalPayload: String) {
        LogManager.info(logTag, "handleBlueToothMessageFromPlatform btName=$bleName topic=$topic originalPayload=$originalPayload")
        reportBluetoothData(bleName, topic, originalPayload)
    }

    override fun onProgress(port: Int) {
        val url = if (isAssetBundle()) {
            "http://localhost:$port/$bundleName"
        } else {
            val localUrl = codePushBundle?.path!!.substring(codePushBundle?.path!!.indexOf("cpbs") + 4)
            "http://localhost:$port$localUrl"
        }
        loadUrl(url)
    }

    override fun onComplete() {
    }

    /**
     * The package is loaded again. Its listener then runs readBundleInfo again.
     */
    override fun refresh() = loadWebBundle()

    /**
     * Gives "name:version", and "null:null" when there is no package.
     */
    override fun getPackageKey(): String = "${codePushBundle?.name}:${codePushBundle?.version}"

    private fun registerMqttListener() {
        H5ModuleLauncher.getInstance().registerMqttStatusListener(this)
    }

    /**
     * Setting destroyed first makes any callback that arrives while the listeners are being
     * removed drop its reply.
     */
    override fun destroy() {
        destroyed = true
        H5ModuleLauncher.getInstance().unregisterMqttStatusListener(this)
        H5ModuleLauncher.getInstance().unregisterBleDevice(this)
        unregisterDeviceHandler()
        ServerManager.closeServer(this)
        codePushBundle?.onDestroy()
    }

    /**
     * The message must be a JSON object. Its "data" must be an object, or nothing is dispatched. A
     * missing "type" or an unknown one is ignored. Only Bluetooth is moved to the main thread,
     * because it may show dialogs and start activities; the other types run on the calling thread.
     * Any exception is reported, and the callback is not answered.
     */
    override fun handleMessageFromH5(data: String, function: ResponseCallback) {
        try {
            LogManager.debug(logTag, "handleMessageFromH5=== data=$data")
            val jsonObject = gson.fromJson(data, JsonObject::class.java)
            val dataObject = if (jsonObject.has("data")) {
                jsonObject.getAsJsonObject("data")
            } else {
                null
            }
            val type = if (jsonObject.has("type")) {
                jsonObject.get("type").asString
            } else {
                ""
            }
            dataObject?.let {
                when (type) {
                    "MQTT" -> handleMqttRequest(it, data, function)
                    "Module" -> handleModuleRequest(it, data, function)
                    "Router" -> handleRouterRequest(it, data, function)
                    "HTTP" -> handleHttpRequest(it, function)
                    "Bluetooth" -> {
                        runOnMainThread {
                            handleBluetoothRequest(it, data, function)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    override fun unregisterDeviceHandler() {
        H5ModuleLauncher.getInstance().unRegisterDeviceMessageHandler(this)
    }

    /**
     * When there is no network, H5 gets ErrCode.ctlSendTimeout with "network not connect".
     * Otherwise the raw H5 string goes to the platform unchanged, and its reply is relayed. The
     * topic is used only in the logs.
     */
    private fun handleMqttRequest(dataJsonObject: JsonObject, rawStr: String, callback: ResponseCallback) {
        //检查网络连接
        if (!NetworkUtils.isNetworkAvailable(view.getHostContext())) {
            sendCallbackData(ErrCode.ctlSendTimeout, "network not connect", callback)
            return
        }

        var topic = ""
        try {
            topic = dataJsonObject["name"].asString
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
        val topicName = topic
        H5ModuleLauncher.getInstance().sendDataToPlatform(rawStr, object : ResponseCallbackPlatform {
            override fun onSuccess(response: String) {
                LogManager.debug(logTag, "onSuccess: topic:$topicName---response:$response")
                sendCallbackData(0, response, callback)
            }

            override fun onError(i: Int, errMsg: String) {
                LogManager.error(logTag, "onError: topic:$topicName---errcode:$i---errMsg:$errMsg")
                sendCallbackData(i, errMsg, callback)
            }
        })
    }

    /**
     * This is an MQTT message from a device topic registered by registerDeviceTopics, and it is
     * sent to H5 without a callback.
     */
    override fun handleMqttMessage(did: String, topic: String, originalPayload: String) {
        reportMqttData(did, topic, originalPayload)
    }

    override fun sendToPage(requestKey: String, params: String?) {
        view.sendModuleMessageToH5(requestKey, params)
    }

    /**
     * Routing is by "name". H5BridgeV2 or Self first tries dispatchNativeRequest. If that does not
     * handle it, the request is rebuilt as a NativeModule message with requestKey, params, did,
     * mid and res. EcoReactNativeBridgeManager goes to handleNativeMessage. Any other name is
     * forwarded as the raw string. Only a non-empty forwardStr is sent to the platform.
     */
    private fun handleModuleRequest(dataJsonObject: JsonObject, rawStr: String, callback: ResponseCallback) {
        val name = if (dataJsonObject.has("name")) {
            dataJsonObject.get("name").asString
        } else {
            ""
        }
        var forwardStr = rawStr
        if ("H5BridgeV2" == name || "Self" == name) {
            // 拦截并解析出requestKey字段的值，key为不同的事件，走不同处理逻辑
            val requestKey = if (dataJsonObject.has("requestKey")) {
                dataJsonObject.get("requestKey").asString
            } else {
                ""
            }
            val did = if (dataJsonObject.has("did")) {
                dataJsonObject.get("did").asString
            } else {
                ""
            }
            val mid = if (dataJsonObject.has("mid")) {
                dataJsonObject.get("mid").asString
            } else {
                ""
            }
            val res = if (dataJsonObject.has("res")) {
                dataJsonObject.get("res").asString
            } else {
                ""
            }
            // This is kept as a raw JsonElement, so params of any JSON type, or none, are copied
            // into the rebuilt message.
            val params = dataJsonObject.get("params")

            if (!dispatchNativeRequest(dataJsonObject, rawStr, requestKey, callback)) {
                val obj = JsonObject()
                obj.addProperty("type", "Module")
                val dataObj = JsonObject()
                dataObj.addProperty("name","NativeModule")
                dataObj.addProperty("requestKey", requestKey)
                dataObj.add("params", params)
                dataObj.addProperty("did",did)
                dataObj.addProperty("mid",mid)
                dataObj.addProperty("res",res)
                obj.add("data",dataObj)
                forwardStr = obj.toString()
            } else {
                forwardStr = ""
            }
        } else if ("EcoReactNativeBridgeManager" == name) {
            handleNativeMessage(rawStr)
            forwardStr = ""
        }
        // 发送到 Native 模块
        if (forwardStr.isNotEmpty()) {
            H5ModuleLauncher.getInstance().sendDataToPlatform(forwardStr, ForwardResponseCallback(callback))
        }
    }

    // 统一分发请求的处理逻辑（返回 true 表示已在该分支处理并返回）
    protected open fun dispatchNativeRequest(jsonObject: JsonObject, rawStr: String, requestKey: String, function: ResponseCallback): Boolean {
        when (requestKey) {
            "SaveMedia" -> {
                val paramsJson = jsonObject.getAsJsonObject("params")
                val url = paramsJson["url"].asString
                val type = paramsJson["type"].asString
                // "ts" is seconds sent as a string and is turned into milliseconds: "1700000000"
                // becomes 1700000000000. If it is not numeric, it stays 0, and no file name is
                // built.
                val timestamp = paramsJson["ts"].asString
                var ts: Long = 0
                try {
                    ts = timestamp.toLong() * 1000
                } catch (e: Exception) {
                    LogManager.error(logTag, "=== download ts error$timestamp")
                }
                val finalTs = ts
                runOnMainThread { downloadMedia(url, type, finalTs, function) }
                return true
            }
            "TestBridge" -> {
                val num = jsonObject.getAsJsonObject("params")["num"].asString
                val params = JSONObject()
                params.put("num", num)
                view.sendModuleMessageToH5("onNumber", params.toString())
                return true
            }
            "GetFurnitureLoadInfo" -> {
                // The status is sent as the "result" of a code 0 reply. With no package the status
                // is null, and Gson then leaves "result" out of the object.
                val status = codePushBundle?.getFurnitureStatus()
                val res = JsonObject()
                res.addProperty("result", status)
                sendCallbackData(0, res.toString(), function)
                return true
            }
            "Share" -> {
                runOnMainThread {
                    val conData = jsonObject.getAsJsonObject("params")
                    sendToPageOnMain(conData, function)
                }
                return true
            }
            "ReloadBundle" -> {
                runOnMainThread { view.reload() }
                return true
            }
            "GetRobotInfo" -> {
                val paramsJsonObject = jsonObject.getAsJsonObject("params")
                handleGetRobotInfo(paramsJsonObject, function)
                return true
            }
            "ShareWebPage" -> {
                runOnMainThread { shareWebPageOnMain(jsonObject.getAsJsonObject("params"), function) }
                return true
            }
            "UnRegisterMQTopics" -> {
                val paramsJson = jsonObject["params"].asJsonObject
                unregisterMqTopics(paramsJson, function)
                return true
            }
            "RegisterMQTopics" -> {
                val paramsJson = jsonObject["params"].asJsonObject
                registerMqTopics(paramsJson, function)
                return true
            }
            "Location" -> {
                runOnMainThread { requestLocationPermission(function) }
                return true
            }
            "Loading" -> {
                // Hiding the loading view also sends the load-time metric, which goes only once
                // and only in the case reportLoadingTime allows.
                runOnMainThread {
                    val showDialog = jsonObject.getAsJsonObject("params")["show"].asBoolean
                    view.setLoading(showDialog, null)
                    if (!showDialog) {
                        reportLoadingTime()
                    }
                }
                return true
            }
            "SetRobotInfo" -> {
                val paramsObj = jsonObject.getAsJsonObject("params")
                updateRobotNick(paramsObj)
                return true
            }
            else -> return false
        }
    }

    // 更新设备昵称
    protected open fun updateRobotNick(param: JsonObject?) {
        // Both nick and did must be non-empty JSON primitives, or nothing changes. The cached
        // robotInfo gets the new nick, and the platform is asked to update that did's nick. This
        // method does not answer H5.
        param?.let { params ->
            val nick = params.get("nick")?.takeIf { it.isJsonPrimitive }?.asString
            val did = params.get("did")?.takeIf { it.isJsonPrimitive }?.asString

            if (!nick.isNullOrEmpty() && !did.isNullOrEmpty()) {
                robotInfo?.remove("nick")
                robotInfo?.addProperty("nick", nick)

                // 更新设备昵称
                ModulePlatform.getInstance(view.getHostContext())
                    .updateDeviceNick(did, nick)
            }
        }
    }

    /**
     * Only the enable-Bluetooth request code with RESULT_OK is handled, and it sends the same
     * power-on notification as checkBluetoothStatus. Other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == bluetoothRequestCode && resultCode == Activity.RESULT_OK) {
            val notyData = HashMap<String?, String?>()
            notyData["NotifyData"] = ""
            val notyDataStr = gson.toJson(notyData)
            //上报H5，蓝牙的状态
            reportBluetoothData("", "BLUETOOTH_PowerOn_noty", notyDataStr)
            LogManager.debug("BLUETOOTH_PowerOn_noty", "BLUETOOTH_PowerOn_noty-5")
        }
    }

    /**
     * Gives H5 each MQTT connection status change as MQTTConnectChange with
     * {"plugin":"cloud","status":status}.
     */
    override fun onConnectStatusChange(status: Int) {
        val con = JSONObject()
        con.put("plugin", "cloud")
        con.put("status", status)
        view.sendModuleMessageToH5("MQTTConnectChange", con.toString())
    }

    /**
     * did, mid and res must all be non-empty and topics must be a non-empty array of strings. Only
     * then does registerDeviceTopics send the answer. Any other input gets code -1. A malformed
     * field throws, which is reported, and the request is not answered.
     */
    private fun registerMqTopics(dataJson: JsonObject, callback: ResponseCallback) {
        try {
            var did = ""
            if (dataJson.has("did")) {
                did = dataJson["did"].asString
            }
            var mid = ""
            if (dataJson.has("mid")) {
                mid = dataJson["mid"].asString
            }
            var res = ""
            if (dataJson.has("res")) {
                res = dataJson["res"].asString
            }
            if (dataJson.has("topics")) {
                if (did.isNotEmpty()) {
                    if (mid.isNotEmpty()) {
                        if (res.isNotEmpty()) {
                            val topicArray = dataJson.getAsJsonArray("topics")
                            val topics: MutableList<String> = ArrayList()
                            for (element in topicArray) {
                                topics.add(element.asString)
                            }
                            if (topics.isNotEmpty()) {
                                registerDeviceTopics(did, mid, res, topics, callback)
                                return
                            }
                        }
                    }
                }
            }
            sendCallbackData(-1, "", callback)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Checks the input in the same way as registerMqTopics, and passes valid input to
     * unregisterDeviceTopics.
     */
    private fun unregisterMqTopics(dataJson: JsonObject, callback: ResponseCallback) {
        try {
            var did = ""
            if (dataJson.has("did")) {
                did = dataJson["did"].asString
            }
            var mid = ""
            if (dataJson.has("mid")) {
                mid = dataJson["mid"].asString
            }
            var res = ""
            if (dataJson.has("res")) {
                res = dataJson["res"].asString
            }
            if (dataJson.has("topics")) {
                if (did.isNotEmpty()) {
                    if (mid.isNotEmpty()) {
                        if (res.isNotEmpty()) {
                            val topicArray = dataJson.getAsJsonArray("topics")
                            val topics: MutableList<String> = ArrayList()
                            for (element in topicArray) {
                                topics.add(element.asString)
                            }
                            if (topics.isNotEmpty()) {
                                unregisterDeviceTopics(did, mid, res, topics, callback)
                                return
                            }
                        }
                    }
                }
            }
            sendCallbackData(-1, "", callback)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * Removes this presenter's handler for the given topics. An empty did returns without
     * answering. Otherwise the platform result becomes code 0 or -1.
     */
    private fun unregisterDeviceTopics(did: String?, uniqueId: String?, res: String?, topics: MutableList<String>?, callback: ResponseCallback) {
        if (did != null && did.isNotEmpty()) {
            H5ModuleLauncher.getInstance()
                .unRegisterDeviceMessageHandler(did, uniqueId,res, topics, this, object : ResultCallback {
                    override fun onSuccess() {
                        sendCallbackData(0, "", callback)
                    }

                    override fun onFailure() {
                        sendCallbackData(-1, "", callback)
                    }
                })
        }
    }

    /**
     * When the host is not an Activity, the method returns without answering. If permission is
     * already granted, the location is fetched at once. Either kind of denial shows the permission
     * explanation and answers with the failed location JSON.
     */
    private fun requestLocationPermission(callback: ResponseCallback) {
        val context = view.getHostContext() as? Activity ?: return
        val requestPermissions = ConfigConstants.LOCATION_PERMISSIONS

        if (!PermissionUtils.hasPermissions(context, *requestPermissions)) {
            PermissionRequester.requestPermissions(context, requestPermissions, object : PermissionResultListener {
                    override fun onGrant() {
                        fetchLocation(context, callback)
                    }

                    override fun onDenyAsk() {
                        PermissionDialogs.showPermissions(context, ConfigConstants.LOCATION_PERMISSIONS)
                        callback.onResult(locationToJson(null))
                    }

                    override fun onDenyNotAsk() {
                        PermissionDialogs.showPermissions(context, ConfigConstants.LOCATION_PERMISSIONS)
                        callback.onResult(locationToJson(null))
                    }
                }
            )
        } else {
            fetchLocation(context, callback)
        }
    }

    /**
     * When location services are off, a dialog offers the location settings, and this call gives
     * no answer. A cached last location answers at once. Otherwise the answer waits for
     * LocationUtil's callback, and it falls back to the last location if that callback brings
     * null.
     */
    private fun fetchLocation(context: Activity, callback: ResponseCallback?) {
        if (!LocationUtil.isLocationEnabled(context)) {
            val dataList = HashSet<PermissionItem>()
            dataList.add(
                PermissionItem(
                    R.drawable.permission_location,
                    PermissionDialogs.getText("robotlanid_10384"),
                    "用于提供精确的定位"
                )
            )
            PermissionDialogs.showPermissionListDialog(
                context,
                dataList,
                { dismissDialog(it) },
                { openLocationSettings(context, it) }
            )
            return
        }

        val lastLocation = LocationUtil.getInstance(context).getLastLocation()
        if (lastLocation == null) {
            LocationUtil.getInstance(context).setCallback { loc, _ ->
                val valid = loc ?: LocationUtil.getInstance(context).getLastLocation()
                callback?.onResult(locationToJson(valid))
            }
        } else {
            callback?.onResult(locationToJson(lastLocation))
        }
    }

    private fun openLocationSettings(context: Activity, permissionDialog: PermissionListDialog) {
        permissionDialog.dismiss()
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivityForResult(intent, 1002)
    }

    private fun dismissDialog(obj: PermissionListDialog) {
        obj.dismiss()
    }

    /**
     * With no did, the cached robotInfo is returned. With a did that matches the cached did, the
     * cache is also used. Any other did is looked up on the platform asynchronously.
     */
    private fun handleGetRobotInfo(paramsJsonObject: JsonObject, callback: ResponseCallback) {
        var deviceInfo = ""
        val did = if (paramsJsonObject.has("did")) {
            paramsJsonObject.get("did").asString
        } else {
            ""
        }
        if (!did.isNullOrEmpty()) {
            if (did == robotInfo?.get("did")?.asString) {
                deviceInfo = gson.toJson(robotInfo)
            }
        } else {
            deviceInfo = gson.toJson(robotInfo)
        }
        if (deviceInfo.isEmpty()) {
            ModulePlatform.getInstance(view.getHostContext()).getDeviceInfoAsync(did) { info -> sendRobotInfo(did, info, callback) }
        } else {
            sendRobotInfo(did, deviceInfo, callback)
        }
    }

    /**
     * The first info found fills robotInfo when it was empty, and a cache that is already set is
     * never replaced. No info tracks ROBOT_GETMESSAGE_TIMEOUT with the device list and answers
     * "{}". The callback gets the raw info string, not a sendCallbackData envelope.
     */
    private fun sendRobotInfo(did: String, deviceInfo: String?, callback: ResponseCallback?) {
        if (!deviceInfo.isNullOrEmpty()) {
            if (robotInfo == null) {
                robotInfo = gson.fromJson(deviceInfo, JsonObject::class.java)
            }
        } else {
            LogManager.error(logTag, "getRobotInfo Can not find device with did: $did")
            val map = ArrayMap<String, Any?>()
            map["did"] = did
            map["deviceList"] = ModulePlatform.getInstance(view.getHostContext()).getDeviceListJson()
            map["trigger_reason"] = "getRobotInfo没查到设备信息"
            Analytics.getInstance().track("ROBOT_GETMESSAGE_TIMEOUT", map)
        }
        callback?.onResult(if (deviceInfo.isNullOrEmpty()) "{}" else deviceInfo)
    }

    /**
     * This is sent only for the root page (empty pageRoute) after a v2 loading start. The start
     * time is reset, so a later hide does not track again.
     */
    private fun reportLoadingTime() {
        if (loadStartTime > 0 && pageRoute.length <= 0) {
            val map = ArrayMap<String, Any>()
            map["loading_time"] = System.currentTimeMillis() - loadStartTime
            loadStartTime = 0
            Analytics.getInstance().track("RobotLoadingTime", map)
        }
    }

    /**
     * A code of "404" is tracked as "33007". An empty code becomes "33006". Any other code must be
     * non-null and is kept as it is. A toast shows the reason only when showError is true and the
     * reason is not "2006".
     */
    private fun reportLoadFailure(code: String?, showError: Boolean) {
        var reason = if ("404" == code) "33007" else code!!
        if (TextUtils.isEmpty(reason)) {
            reason = "33006"
        }
        val map = ArrayMap<String, Any?>()
        map["package_name"] = codePushBundle?.name
        map["fail_reason"] = reason
        Analytics.getInstance().track("PACKAGE_LOADFAILD", map)
        if (showError && "2006" != reason) {
            view.showToast(reason)
        }
    }

    /**
     * If NativeJumpUtil handles the raw string as a router scheme, nothing else happens. Otherwise
     * the string goes as the "params" extra of a local broadcast. Null or empty data, or no host
     * context, sends nothing.
     */
    protected fun handleNativeMessage( rawData: String?) {
        if (rawData != null && rawData.isNotEmpty()) {
            // Try to handle via NativePage first
            if (NativeJumpUtil.handleRouterScheme(view.getHostContext(), rawData)) {
                return
            }
            // If NativePage cannot handle (or returned false), send broadcast
            val evntToRn = Intent("com.obrinex.react.Bridge.EventToRn")
            evntToRn.putExtra("params", rawData)
            val context = view.getHostContext()
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(evntToRn)
            }
        }
    }

    /**
     * With no host context, or a URL that is missing or empty, the method returns without
     * answering. With no network, H5 gets ErrCode.ctlSendTimeout. The type is matched after
     * uppercasing, and anything other than POST or DELETE, such as PUT, is sent as GET. Headers
     * and params are passed as JSON text, or as null when they are not objects.
     */
    private fun handleHttpRequest(dataJsonObject: JsonObject, callback: ResponseCallback) {
        val context = view.getHostContext()
        if (context == null) {
            LogManager.error(logTag, "handleHttpRequest but context is null.")
            return
        }
        
        //检查网络连接
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sendCallbackData(ErrCode.ctlSendTimeout, "network not connect", callback)
            return
        }

        try {
            val urlElem = dataJsonObject.get("url")
            val url = if (urlElem != null && urlElem.isJsonPrimitive) urlElem.asString else ""
            if (TextUtils.isEmpty(url)) return

            val typeElem = dataJsonObject.get("type")
            val typeStr = if (typeElem != null && typeElem.isJsonPrimitive) typeElem.asString.uppercase(Locale.getDefault()) else "GET"

            val paramsElem = dataJsonObject.get("params")
            val params = if (paramsElem != null && paramsElem.isJsonObject) paramsElem.asJsonObject else null

            val headersElem = dataJsonObject.get("headers")
            val headers = if (headersElem != null && headersElem.isJsonObject) headersElem.asJsonObject else null

            val method = when (typeStr) {
                "POST" -> OkMethod.POST
                "DELETE" -> OkMethod.DELETE
                else -> OkMethod.GET
            }

            HttpRequestHelper.request(
                context,
                url,
                method,
                headers?.toString(),
                params?.toString(),
                object : HttpRequestHelper.RequestCallback {
                    override fun onSuccess(response: String) {
                        sendCallbackData(0, response, callback)
                    }

                    override fun onFailed(code: Int, info: String?) {
                        sendCallbackData(code, info, callback)
                    }
                }
            )
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * On success, the data is parsed as a JSON array or object and placed under "data". Empty data
     * becomes {}. A success string that is not JSON throws, which is reported, and the callback is
     * not answered. On an error, the message is set at the top level and inside data: -1 with "x"
     * gives {"msg":"x","data":{"msg":"x"},"code":-1}. Here did is added only when it is non-empty.
     */
    private fun sendCallbackData(code: Int, data: String?, callback: ResponseCallback, did: String? = "") {
        LogManager.debug(logTag, "handleCallBackData:  $data")
        if(destroyed) {
            return
        }
        try {
            val result = JsonObject()
            if (code == 0) {
                if (!TextUtils.isEmpty(data)) {
                    if (data!!.startsWith("[") && data.endsWith("]")) {
                        val dataArray = gson.fromJson(data, JsonArray::class.java)
                        result.add("data", dataArray as JsonElement?)
                    } else {
                        val dataObject = gson.fromJson(data, JsonObject::class.java)
                        result.add("data", dataObject as JsonElement?)
                    }
                } else {
                    result.add("data", JsonObject() as JsonElement?)
                }
            } else {
                result.addProperty("msg", data)
                result.add("data", JsonObject().apply {
                    addProperty("msg", data)
                })
            }
            result.addProperty("code", code)
            if (!TextUtils.isEmpty(did)) {
                result.addProperty("did", did)
            }
            val resultStr = result.toString()
            LogManager.debug(logTag, "handleCallBackData: callback==:$resultStr")
            callback.onResult(resultStr)
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    /**
     * The "params" query value must be JSON holding a deviceItem with deviceName, resource, mid,
     * did and icon. A missing field throws, which is reported. Only deviceName and icon are
     * encoded in the robotShare URL; did, mid and resource are put in as they are.
     */
    private fun handleShareRobotParams(uri: Uri) {
        val paramsJson = uri.getQueryParameter("params")
        if (paramsJson != null) {
            try {
                // Decode the URL-encoded params string
                val decodedParts = Uri.decode(paramsJson)
                // Parse the decoded JSON string
                val jsonObject = JSONObject(decodedParts)
                val deviceItem = jsonObject.getJSONObject("deviceItem")

                // Extract individual parameters from the JSON object
                val deviceName = deviceItem.getString("deviceName")
                val resource = deviceItem.getString("resource")
                val mid = deviceItem.getString("mid")
                val did = deviceItem.getString("did")
                val icon = deviceItem.getString("icon")

                println("deviceName: $deviceName")
                println("resource: $resource")
                println("mid: $mid")
                println("did: $did")
                println("icon: $icon")

                // Construct the new URI with the extracted parameters
                val newRoute = "robot/h5"
                val newUrl = String.format("globalapp://robot/h5/robotShare?did=%s&mid=%s&resource=%s&deviceName=%s&icon=%s",
                    did, mid, resource, Uri.encode(deviceName), Uri.encode(icon))

                // Navigate to the new URI
                Router.INSTANCE.build(view.getHostContext(), newRoute)
                    .withString("robotUrl", newUrl)
                    .navigate()

            } catch (e: Exception) {
                ErrorLogger.report(e)
                println("Error parsing URI parameters: ${e.message}")
            }
        } else {
            println("No 'params' query parameter found in URI.")
        }
    }

    /**
     * The target folder is deleted before the copy, so only the extracted module folder is left.
     * That removes the zip and the old package.json too. The extract folder is removed only when
     * CodePushFileUtils counts it as a temp folder.
     */
    private fun moveBundleFiles(unzipPath: String, moduleName: String, srcDir: String) {
        LogManager.info(logTag, "moveFiles, moduleName:$moduleName sourceDir:$unzipPath targetDir$srcDir")
        val zu = ZipUtils

        zu.deleteFileOrFolder(File(srcDir))

        zu.copyDirectory("$unzipPath/$moduleName", srcDir)

        if (CodePushFileUtils.isTempDir(unzipPath)) {
            zu.deleteFileOrFolder(File(unzipPath))
        }
    }

    /**
     * This is also true when there is no package at all.
     */
    private fun isAssetBundle(): Boolean = codePushBundle?.path.isNullOrEmpty()

    /**
     * This does nothing without a bundle name. Otherwise results come back through loadListener.
     */
    private fun loadWebBundle() {
        if (bundleName.isEmpty()) {
            LogManager.error(logTag, "bundleName is empty, do not know what web bundle to load.")
            return
        }
        codePushBundle?.loadPack(view.getHostContext(), loadListener)
    }

    private fun initBundleName() {
        // 没有传bundleName时，在这里根据appLogicId重新设置bundleName
        if (bundleName.isEmpty()) {
            // Here robotInfo must contain appLogicId, because reading it when it is missing throws
            // during construction. An ID with no entry in the bundle map leaves the name empty,
            // and then no package is created.
            robotInfo?.let { info ->
                val appLogicId = info["appLogicId"].asString
                val name = H5RobotBundleMap.getBundleName(appLogicId)
                if (name != null) {
                    bundleName = name
                }
            }
        }
        if (bundleName.isNotEmpty()) {
            codePushBundle = H5CmbPackage(bundleName)
        }
    }
}

/**
 * Sends the platform's success response string to the H5 callback unchanged, without the
 * sendCallbackData envelope. This callback does not check whether the presenter is destroyed.
 */
class ForwardResponseCallback(private val callback: ResponseCallback) : ResponseCallbackPlatform {
    override fun onSuccess(response: String?) {
        callback.onResult(response)
    }

    override fun onError(i: Int, errMsg: String?) {
    }
}
