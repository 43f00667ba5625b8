/*
 * Keeps one shared JSON configuration of per-module deployment entries and resolves module names
 * into DeploymentInfo objects. The configuration first comes from a file saved under the app's
 * files directory, or from a bundled raw resource picked by the environment, and is then replaced
 * in the background by a server response. A successful server response is written back to that
 * file, marks the instance as server-loaded and may change the DeploymentLoader server. initialize
 * runs the local load before the server fetch, so lookups have data while the request is still
 * running.
 */
package com.obrinex.codepush

import android.content.Context
import android.text.TextUtils
import app.config3.DeviceInfo2
import app.config3.UserSession
import app.log.LogManager
import com.elnolor.lib_iot_client.util.DataParseUtil
import com.elnolor.recommend2.data.CodePushData
import com.elnolor.recommend2.request.RecRequest
import com.obrinex.econetwork.retrofit.config.NetworkConstants
import com.obrinex.update.ResourceIds
import com.obrinex.utils.ToolDataUtils
import com.google.gson.Gson
import logging.ErrorLogger
import fileutils.ConfigReader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import org.json.JSONException
import org.json.JSONObject
import recommend.api.ApiConfig
import analytics.EventTracker

/**
 * Singleton reached through getInstance; the private constructor stops other code from creating
 * instances.
 */
class CodePushConfig private constructor() {
    /**
     * Replaced whole rather than edited in place, so readers that copy the reference under the
     * lock see one complete object.
     */
    @Volatile
    private var config: JSONObject? = null
    /**
     * Set to true only after a parsed server response has been stored; a failed fetch leaves it
     * false, so a later call fetches again.
     */
    @Volatile
    private var serverLoaded = false

    /**
     * Loads only when nothing is held yet, so it never overwrites a configuration that the server
     * already supplied.
     */
    fun ensureLocalConfig(mContext: Context) {
        synchronized(this) {
            if (config == null) {
                loadLocalConfig(mContext)
            }
        }
    }

    private fun loadLocalConfig(mContext: Context) {
        synchronized(this) {
            // The saved file lives in a subfolder named after the environment, so each environment
            // keeps its own cached copy.
            val file = FileUtils.getFile(mContext.filesDir?.absolutePath, environment, "code-push-config.json")
            val json: String?
            if (file.exists()) {
                json = FileUtils.readFileToString(file)
            } else {
                // A "release" environment reads the production resource; any other value reads the
                // staging resource.
                if (CodePushConfig.environment == "release") {
                    json = ConfigReader.readRaw(mContext, ResourceIds.raw.codepush_config_production)
                } else {
                    json = ConfigReader.readRaw(mContext, ResourceIds.raw.codepush_config_staging)
                }
            }
            if (null != json) {
                LogManager.debug("CodePushConfig.local", json)
                var temp: JSONObject
                // JSON that cannot be parsed becomes an empty object, so the config is set and
                // later lookups return null instead of failing.
                try {
                    temp = JSONObject(json)
                } catch (ex: JSONException) {
                    temp = JSONObject()
                }
                config = temp
            }
        }
    }

    private fun launchServerFetch(mContext: Context, callback: DeploymentCallback?): Job {
        synchronized(this) {
            // Channel and version are read on the calling thread, before the coroutine starts.
            val channel = ToolDataUtils.readMetaData(mContext.applicationContext, mContext.javaClass, "APP_CHANNEL")
            val version = NetworkConstants.getAppVersion()
            // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so callbacks
            // arrive off the main thread.
            return GlobalScope.launch {
                val lastRes = RecRequest(mContext).request<MutableList<CodePushData>> {
                    getConfig("codepush_config",
                            DeviceInfo2.deviceId,
                            DeviceInfo2.deviceName,
                            channel,
                            version,
                            "android",
                            UserSession.phone ?: ""
                    )
                }
                // Without an exception, missing, too short or unparsable content counts as a failure
                run handleData@{
                    if (lastRes.exception == null) {
                        val list = lastRes.data
                        if (list != null && list.isNotEmpty()) {
                            val codePushConfig = lastRes.data?.get(0)
                            val content = codePushConfig?.content
                            // Content whose string form has fewer than three characters is treated
                            // as no usable config.
                            if (content != null && content.toString().length >= 3) {
                                val json = Gson().toJson(content)
                                try {
                                    val parsed = JSONObject(json)
                                    // The file is written before config and serverLoaded change,
                                    // so the cached copy matches what is stored in memory.
                                    writeConfigFile(mContext, json)
                                    config = parsed
                                    serverLoaded = true
                                    // An empty or missing "serverurl" leaves
                                    // DeploymentLoader.server unchanged.
                                    updateServerUrl(config?.optString("serverurl"))
                                    EventTracker.Builder(mContext).setEvent("CODE_PUSH_CONFIG_SUCCESS").send()
                                    LogManager.debug("CodePushConfig.server", json)
                                    callback?.onSuccess(null)
                                    return@handleData
                                } catch (ex: JSONException) {
                                }
                            }
                        }
                        LogManager.debug("CodePushConfig.server", "fail")
                        callback?.onFailure()
                    }
                }
                // Runs only when the request threw. This is the one failure path that records the
                // failure event.
                lastRes.exception?.let {
                    LogManager.error("CodePushConfig.server", "err=====>" + it.message)
                    callback?.onFailure()

                    EventTracker.Builder(mContext).setEvent("CODE_PUSH_CONFIG_FAIL").send()
                }
            }
        }
    }

    /**
     * Reports failure when the module has no valid entry, even if a config is loaded.
     */
    private fun notifyCallback(moduleName: String, callback: DeploymentCallback?) {
        val data = getDeploymentInfo(moduleName)
        if (data == null) {
            callback?.onFailure()
        } else {
            callback?.onSuccess(data)
        }
    }

    private fun writeConfigFile(mContext: Context, json: String?) {
        if (json == null) {
            return
        }
        val file = FileUtils.getFile(mContext.filesDir?.absolutePath, environment, "code-push-config.json")
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs()
            }
            file.createNewFile()
        }
        FileUtils.write(file, json)
    }


    fun getDeploymentInfo(moduleName: String): DeploymentInfo? {
        try {
            // The lock covers only reading the reference and the module object; key resolution
            // happens outside it.
            val moduleObj: JSONObject = synchronized(this) {
                val configCopy = config
                if (configCopy == null) {
                    return null
                }

                configCopy.optJSONObject(moduleName) ?: return null
            }

            // getJSONObject throws when "deploymentKey" is missing; the exception is caught below
            // and the method returns null.
            val deploymentKey = moduleObj.getJSONObject("deploymentKey")
            val version = moduleObj.optString("version")

            // For example, {"current":"staging","staging":"k1","production":"k2"} resolves to
            // "k1". With an empty or missing "current" it resolves to "k2".
            var env = deploymentKey?.optString("current")
            if (TextUtils.isEmpty(env)) {
                env = "production"
            }

            return DeploymentInfo(
                    deploymentKey?.optString(env)!!,
                    version!!,
                    moduleObj.optString("configurl"),
                    moduleObj.optString("backupurl")
            )

        } catch (ex: JSONException) {
            ErrorLogger.logException(ex)
            return null
        }
    }

    interface DeploymentCallback {
        fun onSuccess(info: DeploymentInfo?)
        fun onFailure()
    }

    /**
     * Only true after a server load whose result has no keys; before any server load it returns
     * false even if nothing is held.
     */
    fun isConfigEmpty(): Boolean {
        return serverLoaded && config.let { it == null || it.length() == 0 }
    }

    fun initialize(mContext: Context) {
        // Sets the shared ApiConfig URL before any request is started.
        ApiConfig.URL = "https://${DataParseUtil.getPortalUrl(mContext)}"
        ensureLocalConfig(mContext)
        loadFromServer(mContext)
    }

    /**
     * Until a server load succeeds, every call starts a new fetch. Success and failure both
     * resolve against whatever config is held then, which can be the local one.
     */
    fun requestDeployment(mContext: Context, moduleName: String, callback: DeploymentCallback?) {
        if (serverLoaded) {
            notifyCallback(moduleName, callback)
        } else {
            launchServerFetch(mContext, object : DeploymentCallback {
                override fun onSuccess(info: DeploymentInfo?) {
                    notifyCallback(moduleName, callback)
                }

                override fun onFailure() {
                    notifyCallback(moduleName, callback)
                }
            })
        }
    }


    fun loadFromServer(mContext: Context) {
        if (!serverLoaded) {
            launchServerFetch(mContext, null)
        }
    }

    fun updateServerUrl(url: String?) {
        if (url == null || url.length == 0) {
            return
        }

        // Adds the https scheme and a trailing slash to the given host.
        DeploymentLoader.server = "https://${url}/"
    }

    companion object {
        @Volatile
        private var instance: CodePushConfig? = null

        /**
         * Read by the file-path and resource choice in the load and write methods, so it should be
         * set before the first load.
         */
        private var environment: String? = ""

        fun getEnvironment() = Companion.environment

        fun setEnvironment(environment: String?) {
            Companion.environment = environment
        }

        /**
         * Double-checked locking: the volatile field makes the fast path see a fully built
         * instance, and the check inside the lock stops a second instance being created.
         */
        fun getInstance(): CodePushConfig {
            return instance ?: synchronized(this) {
                instance ?: CodePushConfig().also { instance = it }
            }

        }
    }
}
