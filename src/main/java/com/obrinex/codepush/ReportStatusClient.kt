/*
 * Sends deployment and download status reports to the update server as JSON POST requests. One
 * shared instance comes from getInstance, and the first construction reads the device's ANDROID_ID
 * into a static field that every report includes. Each report builds its own body and OkHttpClient
 * and enqueues the call, so it returns at once. The result arrives on a background callback that
 * only logs failures and discards the response body.
 */
package com.obrinex.codepush

import android.content.Context
import android.provider.Settings
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

open class ReportStatusClient(context: Context) {
    val uploadState = "UploadState"

    /**
     * Only the first construction fills clientUniqueId; later instances reuse the stored value.
     */
    init {
        // The device id is kept statically for all instances
        if (clientUniqueId == null) {
            clientUniqueId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }
    }

    @Throws(JSONException::class)
    fun reportDeployStatus(codePushPackage: CodePushPackage, status: String) {
        // The URL is plain concatenation, e.g. server + "v0.1/public/codepush/report_Status/" +
        // "deploy", so server has to supply the trailing "/" itself.
        val url = DeploymentLoader.server + REPORT_STATUS_PATH + STATUS_DEPLOY

        val params = JSONObject()
        params.put("client_unique_id", clientUniqueId)
        params.put("label", codePushPackage.label)
        params.put("app_version", codePushPackage.appVersion)
        params.put("deployment_key", codePushPackage.deploymentKey)
        params.put("status", status)

        val MEDIA_TYPE = "application/json".toMediaType()

        val requestBody =
            params.toString().toRequestBody(MEDIA_TYPE)

        val request = Request.Builder()
            .url(url).post(requestBody).build()

        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body and closes it; the text is discarded.
                response.body?.string()
            }
        })
    }

    @Throws(JSONException::class)
    fun reportDownloadStatus(codePushPackage: CodePushPackage) {
        // Same endpoint shape as reportDeployStatus, but ending in "download"; this body leaves
        // out app_version and status.
        val url = DeploymentLoader.server + REPORT_STATUS_PATH + STATUS_DOWNLOAD

        val params = JSONObject()
        params.put("client_unique_id", clientUniqueId)
        params.put("label", codePushPackage.label)
        params.put("deployment_key", codePushPackage.deploymentKey)

        val MEDIA_TYPE = "application/json".toMediaType()

        val requestBody =
            params.toString().toRequestBody(MEDIA_TYPE)

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                response.body?.string()
            }
        })
    }

    companion object {
        private const val REPORT_STATUS_PATH = "v0.1/public/codepush/report_Status/"
        private const val STATUS_DEPLOY = "deploy"
        private const val STATUS_DOWNLOAD = "download"

        @Volatile
        private var instance: ReportStatusClient? = null
        private var clientUniqueId: String? = null

        /**
         * Double-checked locking on the companion object: the volatile read skips the lock once an
         * instance exists, and context is used only for that first construction.
         */
        fun getInstance(context: Context): ReportStatusClient {
            return instance
                ?: synchronized(this) {
                    instance ?: ReportStatusClient(context).also { instance = it }
                }
        }
    }
}
