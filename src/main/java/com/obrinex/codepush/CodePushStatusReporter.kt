/*
 * Sends CodePush status reports to the server and only logs the outcome. reportDeploy posts a
 * package's label, app version, deployment key and a caller-given status; reportDownload posts the
 * label and deployment key. Both methods put the cached ANDROID_ID into a JSON body. They POST it
 * asynchronously with OkHttp to DeploymentLoader.server plus a fixed path ending in deploy or
 * download. The ID is cached in the companion on first construction, and getInstance keeps one
 * shared reporter.
 */
package com.obrinex.codepush

import android.content.Context
import android.provider.Settings
import logging.ErrorLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class CodePushStatusReporter(context: Context) {
    val tag: String = "UploadState"

    init {
        // clientUniqueId lives in the companion, so the ID is looked up once and reused by every
        // later instance.
        if (clientUniqueId == null) {
            clientUniqueId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

        }
    }

    companion object {
        @Volatile
        private var instance: CodePushStatusReporter? = null

        private const val reportStatusPath = "v0.1/public/codepush/report_Status/";

        private const val deployType = "deploy";

        private const val downloadType = "download";

        private var clientUniqueId: String? = null

        /**
         * Double-checked locking. The volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from both constructing one. Only
         * the first caller's context is used.
         */
        fun getInstance(context: Context): CodePushStatusReporter {
            return instance
                ?: synchronized(this) {
                    instance ?: CodePushStatusReporter(context).also { instance = it }
                }
        }
    }

    fun reportDeploy(codePushPackage: CodePushPackage, status: String) {
        // No separator is added, so a server value ending in a slash gives a URL ending in
        // v0.1/public/codepush/report_Status/deploy.
        val url =
            DeploymentLoader.server + reportStatusPath + deployType;
        ErrorLogger.log(tag, "url:$url");
        val params: JSONObject = JSONObject();
        // With org.json, putting a null value removes the key, so the body has no client_unique_id
        // if the ID lookup returned null.
        params.put("client_unique_id", clientUniqueId);
        params.put("label", codePushPackage.label);
        params.put("app_version", codePushPackage.appVersion);
        params.put("deployment_key", codePushPackage.deploymentKey);
        params.put("status", status)
        ErrorLogger.log(tag, "params:$params");
        val JSON: MediaType = "application/json".toMediaType()
        val body = params.toString().toRequestBody(JSON)
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build();
        // enqueue returns at once and the callbacks run later on an OkHttp thread, so the caller
        // never learns the result.
        val call = OkHttpClient().newCall(request);
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ErrorLogger.log(tag, "onFailure:" + e.message);
                ErrorLogger.logThrowable(e);
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses also arrive here and are only logged. string() reads the whole
                // body.
                val result: String? = response.body?.string()
                ErrorLogger.log(tag, "onResponse:$result");
            }
        })
    }

    fun reportDownload(codePushPackage: CodePushPackage) {
        val url =
            DeploymentLoader.server + reportStatusPath + downloadType;
        ErrorLogger.log(tag, "url:$url");
        val params: JSONObject = JSONObject();
        params.put("client_unique_id", clientUniqueId);
        params.put("label", codePushPackage.label);
        params.put("deployment_key", codePushPackage.deploymentKey);
        ErrorLogger.log(tag, "params:$params");
        val JSON: MediaType = "application/json".toMediaType()
        val body = params.toString().toRequestBody(JSON)
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .build();
        val call = OkHttpClient().newCall(request);
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ErrorLogger.logThrowable(e);
                ErrorLogger.log(tag, "onFailure:" + e.message);
            }

            override fun onResponse(call: Call, response: Response) {
                val result: String? = response.body?.string()
                ErrorLogger.log(tag, "onResponse:$result");
            }
        })
    }
}
