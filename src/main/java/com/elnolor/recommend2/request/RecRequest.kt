/*
 * Builds an ad recommendation request from the stored user id, the time zone, an optional tag, the
 * configured locations and the exposure records stored for them, posts it, and hands the reply to
 * an AdEventListener. requestAd picks a path by the number of locations. The single path races the
 * request against an optional timer through one shared AtomicBoolean, so the guarded listener
 * callbacks fire at most once, and it may build a view chosen by adType on the main thread. The
 * multiple path resolves every entry and stores exposures only when dataFilter accepts the list.
 * Stored exposures go back to the server in the next request body, so set the public fields before
 * calling requestAd.
 */
package com.elnolor.recommend2.request

import com.elnolor.recommend2.widget.listener.AdListenerHost
import android.content.Context
import android.text.TextUtils
import androidx.annotation.MainThread
import recommend.api.ApiConfig
import recommend.callback.AdEventListener
import recommend.callback.DataFilter
import com.obrinex.utils.DateUtils
import com.obrinex.utils.SpUtils
import com.elnolor.lib_iot_client.util.DataParseUtil
import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.data.RecommendRecord
import com.elnolor.recommend2.data.RecommendRecordDatabase
import com.elnolor.recommend2.widget.AdHorizontalView
import com.elnolor.recommend2.widget.AdImagelView
import com.elnolor.recommend2.widget.AdPopView
import com.elnolor.recommend2.widget.AdPopViewHome
import com.elnolor.recommend2.widget.BootAdView
import com.elnolor.recommend2.widget.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import resolver.ResourceResolver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 推荐设置
 */
class RecRequest(private val context: Context):BaseRequest() {

    // 广告类型
    var adType: Type? = null
    // 广告位id
    var locations = ArrayList<String>()
    // 标签
    var tag = ""
    // 请求超时回调的延迟（毫秒）
    var delayMillis = -1

    /**
     * Volatile because the request coroutines read this listener off the thread that set it.
     */
    @Volatile
    var callback: AdEventListener? = null
    // 请求成功的情况下是否优先回调onShow
    var enabled = false

    /**
     * When this is null, the multiple-location path never stores exposures.
     */
    @Volatile
    var dataFilter: DataFilter? = null

    /**
     * Each construction overwrites the global ApiConfig.URL, so it holds the portal of the most
     * recently built RecRequest.
     */
    init {
        val portUrl = DataParseUtil.getPortalUrl(context)
        ApiConfig.URL = "https://$portUrl"
    }

    /**
     * 移除更早时间戳的记录
     */
    private fun clearOverdueRecord(cachePeriod:Long) {
        // Fire-and-forget: the caller goes on to resolve the ad without waiting for this delete to
        // finish.
        GlobalScope.launch{
            RecommendRecordDatabase.getInstance(context).recommendDao().deleteBefore(cachePeriod)
        }
    }

    /**
     * 添加不需要接收广播的类型
     */
    private fun buildNotReceiveList() : JSONArray {
        // A type is listed only when its stored flag is not exactly "Y". Because isFlagSet reads
        // with a default of "Y", an unset key leaves that type out of the list.
        val notReceive = JSONArray()
        if (!isFlagSet("SUGGESTION")) {
            notReceive.put("SUGGESTION")
        }
        if (!isFlagSet("MARKETING")) {
            notReceive.put("MARKETING")
        }
        if (!isFlagSet("QUESTIONNAIRE")) {
            notReceive.put("QUESTIONNAIRE")
        }
        if (!isFlagSet("BENEFIT")) {
            notReceive.put("BENEFIT")
        }
        if (!isFlagSet("INTRODUCTION")) {
            notReceive.put("INTRODUCTION")
        }
        return notReceive
    }

    /**
     * 包装请求数据
     */
    private fun buildRequestBody(locations:ArrayList<String>) : String{
        // Shape of the result: uid, timeZone, optional tags, location, record and notReceive,
        // serialized with JSONObject.toString.
        val requestJson = JSONObject()
        requestJson.put("uid", SpUtils.getString2(context, "IOT_USERID"))
        val timeZone = DateUtils.getTimeZone()
        requestJson.put("timeZone", timeZone)
        // With an empty tag, no "tags" key is sent at all, not even an empty array.
        if(!TextUtils.isEmpty(tag)) {
            val tags = JSONArray()
            tags.put(tag)
            requestJson.put("tags", tags)
            LogManager.debug("RecRequest", "add tags = $tag")
        }

        val records = JSONArray()
        val recordDao = RecommendRecordDatabase.getInstance(context).recommendDao()
        val location = JSONArray()
        // The order of ids is kept. For example, locations ["a","b"] with two stored records for
        // "a" and none for "b" gives location ["a","b"] and a record array of two objects, both
        // with location "a".
        for (id in locations) {
            location.put(id)
            val localRecords = recordDao.findByLocation(id)
            for (record in localRecords) {
                val adRecord = JSONObject()
                adRecord.put("location",id)
                adRecord.put("resId",record.resId)
                adRecord.put("ts",record.ts)
                adRecord.put("close",record.close)
                records.put(adRecord)
            }

        }
        requestJson.put("location", location)
        requestJson.put("record", records)
        requestJson.put("notReceive", buildNotReceiveList())
        return requestJson.toString()
    }

    /**
     * The comparison is exact and case-sensitive, so a stored "y" counts as not set.
     */
    private fun isFlagSet(key: String)=SpUtils.getString2(context, key, "Y")=="Y"

    /**
     * 接口请求，适用广告位较多的情况
     */
    private fun requestMultiple() {
        GlobalScope.launch{
            val body = buildRequestBody(locations).toRequestBody("application/json".toMediaType())
            val response = request { postAdRes(body) }
            // On this path the listener is called only on an exception, with onLoadEnd. A
            // successful reply gives it no callback.
            if(null == response.exception) {
                LogManager.debug("recomm_resp","data=====>${response.data}")
                if (null != response.data) {
                    val resolver = ResourceResolver(context)
                    for (data in response.data!!) {
                        if (null != data) {
                            val availableRes = resolver.resolve(data)
                            data.availableResource = availableRes
                        }
                    }
                    // 过滤通过后才保存曝光记录
                    if (dataFilter?.filter(response.data!!) == true) {
                        // If dataFilter is null, the safe call yields null rather than true, so
                        // nothing is saved.
                        for (data in response.data!!) {
                            if (null != data) {
                                saveExposure(data)
                            }
                        }
                    }
                }
            }
            response.exception?.run { LogManager.error("recomm_resp", "err=====>${this.message}");callback?.onLoadEnd() }
        }
    }

    /**
     * 单个位置情况的请求
     */
    private fun requestSingle () {
        // Once the timer below has fired and set this flag, every later path skips onLoadEnd and
        // onAdView, so the listener gets only onLoadStart.
        val timeout = AtomicBoolean(false)
        // A delayMillis of zero or less means no timer and no timeout callback (onLoadStart).
        val timer = if (delayMillis > 0) {
            // Runs in parallel with the request below. Whichever side wins compareAndSet first
            // decides the one guarded callback.
            GlobalScope.launch {
                delay(delayMillis.toLong())
                if (timeout.compareAndSet(false, true))
                    callback?.onLoadStart()
            }
        } else {
            null
        }
        GlobalScope.launch{
            val body = buildRequestBody(locations).toRequestBody("application/json".toMediaType())
            val response = request { postAdRes(body) }
            if(null == response.exception) {
                LogManager.debug("recomm_resp","data=====>${response.data}")
                // An error-free reply with no data ends the load through onLoadEnd and stops this
                // coroutine.
                if (null == response.data) {
                    if (timeout.compareAndSet(false, true)) {
                        callback?.onLoadEnd()
                    }
                    return@launch
                }
                val dataParse = ResourceResolver(context)
                // Indexing [0] is safe because requestAd sends this path only when exactly one
                // location is set.
                val location = locations[0]
                val adData = dataParse.select(response.data!!, location)
                if (null != adData) {
                    // Old records are cleared as soon as an entry is selected, even if nothing is
                    // shown later.
                    clearOverdueRecord(dataParse.toMillis(adData.cachePeriod))
                    val availableRes = dataParse.resolve(adData)
                    if (null != availableRes) {
                        adData.availableResource = availableRes
                        // When enabled, this path builds the view itself through onView. Otherwise
                        // it only asks the listener through shouldShow.
                        if (enabled) {
                            if (dataParse.isValid(availableRes)) {
                                // If the timer has already fired, compareAndSet below fails and no
                                // view is built. finish is still called on adData.
                                timer?.cancel()
                                if (timeout.compareAndSet(false, true)) {
                                    val showing = onView(adData, callback)
                                    if (showing) {
                                        saveExposure(adData)
                                    }
                                }
                                // Runs whether or not the view was shown or the timeout won.
                                dataParse.finish(adData)
                            } else {
                                timer?.cancel()
                                if (timeout.compareAndSet(false, true))
                                    callback?.onLoadEnd()
                            }
                        } else {
                            timer?.cancel()
                            if (timeout.compareAndSet(false, true)) {
                                // A null callback gives a null allowed value, which is treated
                                // like false, so no exposure is stored.
                                val allowed = callback?.shouldShow(adData)
                                if (null != allowed && allowed) {
                                    saveExposure(adData)
                                }
                            }
                        }
                    } else {
                        timer?.cancel()
                        if (timeout.compareAndSet(false, true))
                            callback?.onLoadEnd()
                    }
                } else {
                    timer?.cancel()
                    if (timeout.compareAndSet(false, true))
                        callback?.onLoadEnd()
                }
            }
            // A failed request cancels the timer and reports onLoadEnd, unless the timer has
            // already reported onLoadStart.
            response.exception?.run { LogManager.error("recomm_resp", "err=====>${this.message}");timer?.cancel();if (timeout.compareAndSet(false, true)) callback?.onLoadEnd() }
        }
    }

    /**
     * Entries without a resolved resource are skipped. The insert runs on the calling thread, and
     * both callers call from GlobalScope coroutines. The last argument, -1, fills the record's
     * close field.
     */
    private fun saveExposure(data: Data) {
        if(null!=data.availableResource) {
            val id = data.availableResource!!.resId!!
            val location = data.location!!
            val ts = System.currentTimeMillis()
            // 保存最近的广告数据
            val record = RecommendRecord(id, location, ts, -1)
            val recDb = RecommendRecordDatabase.getInstance(context)
            recDb.recommendDao().insert(record)
        }
    }

    /**
     * The body switches to Dispatchers.Main itself, so the suspend call also works from the
     * background coroutine in requestSingle.
     */
    @MainThread
    suspend fun onView(data: Data,listener: AdEventListener?):Boolean {
        val ret = withContext(Dispatchers.Main) {
            // A null or unlisted adType returns false without calling the listener. The POP types
            // come from factory methods, and the others from constructors taking the context.
            val adView: AdListenerHost = when(adType) {
                Type.BOOT -> BootAdView(context, data)
                Type.HORIZONTAL -> AdHorizontalView(context, data)
                Type.POP -> AdPopView.newInstance(data)
                Type.POP_HOME -> AdPopViewHome.newInstance(data)
                Type.IMAGE -> AdImagelView(context,data)
                else -> return@withContext false
            }
            // This call's return value becomes the lambda result, so it decides whether an
            // exposure is stored.
            listener?.onAdView(adView, data)
        }
        // A null listener, or an onAdView that returns null, counts as not shown.
        return ret ?: false
    }

    /**
     * An empty location list sends nothing and calls no listener method.
     */
    fun requestAd() {
        if (locations.size == 1) {
            requestSingle()
        } else if(locations.size>1) {
            requestMultiple()
        }
    }
}
