/*
 * Collects analytics events and uploads them in batches to a big-data endpoint. Subclasses build
 * event JSON and pass it to addEvent, which queues it in the PendingEventCache. Once the queue
 * reaches a size threshold, scheduleUpload posts a delayed message to a background HandlerThread,
 * whose handler drains the cache, wraps the events with the shared header and posts them. init
 * must run before any other call, because it creates the cache, header, builders, server manager
 * and handler. An upload needs a base address from ServerAddressManager; without one, the drained
 * events go back into the cache and a lookup starts.
 */
package com.obrinex.bigdata.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;

import logging.ErrorLogger;
import app.log.LogManager;
import app.statistics.BaseStatisticsSubscriber;
import app.statistics.BigDataApiFactory;

import com.obrinex.bigdata.network.ApiUrlProvider;
import com.obrinex.bigdata.utils.CommonParamsBuilder;
import com.obrinex.bigdata.utils.EventBuilder;
import com.obrinex.bigdata.utils.PendingEventCache;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obrinex.network.error.ErrorResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import scheduler.SchedulerProvider;

public abstract class BigdataReporter {
    protected static final String logTag = "bigdata";
    private static final int initialCount = 0;
    /**
     * Delay before a scheduled upload runs. Each scheduleUpload call posts its own message, but
     * after the first one drains the cache the later ones find it empty and send nothing.
     */
    private static final int flushDelayMs = 100;
    private static final int uploadIntervalMs = 20000;
    /**
     * Retry limit for a failed upload. Trace: a failure at count 0 becomes 1 and resends, a
     * failure at 1 becomes 2 and resends, and a failure at 2 puts the events back and resets the
     * count. That is three attempts in all.
     */
    private static final int maxFailures = 2;

    private Context context;
    private UploadHandler uploadHandler;
    //公用参数
    private JSONObject header;
    protected CommonParamsBuilder commonParams;
    //每个事件的固有参数
    protected EventBuilder eventBuilder;
    //失败次数累计
    private int failureCount = initialCount;
    //待上传事件缓存
    private PendingEventCache cache;
    private ServerAddressManager serverManager;
    private boolean testMode;

    protected BigdataReporter() {
    }

    /**
     * The test flag lowers the batch threshold from 20 to 5 and makes ServerAddressManager use the
     * QA lookup host.
     */
    public void init(Context context, boolean test){
        this.testMode = test;
        this.context = context;
        cache = new PendingEventCache(context);
        commonParams = new CommonParamsBuilder(context);
        header = commonParams.buildHeader();

        eventBuilder = new EventBuilder();
        serverManager = new ServerAddressManager(context, test);
        ApiUrlProvider.getInstance().setContext(context);
        HandlerThread handlerThread = new HandlerThread("SendBigdata");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        uploadHandler = new UploadHandler(handlerThread.getLooper());

        // loadCachedServer also installs any cached URL into NetConstants, so this call matters
        // even when it returns true.
        if(!serverManager.loadCachedServer()){
            serverManager.fetchServerAddress();
        }
    }

    /**
     * Adds network type and SSID to the header unconditionally. fillNetworkIfPresent refreshes
     * these fields only after this method has added them.
     */
    public void refreshNetworkInfo(){
        commonParams.fillNetworkInfo(header);
    }

    public void refreshActionId(){
        eventBuilder.refreshActionId();
    }

    /**
     * Later events fall back to placeholder sn and did, and robot_code falls back to the
     * placeholder.
     */
    public void clearDeviceInfo(){
        eventBuilder.setDeviceInfo(null);
        eventBuilder.setRobotCode(null);
    }

    public void scheduleUpload(){
        if(uploadHandler != null) {
            uploadHandler.sendEmptyMessageDelayed(initialCount, flushDelayMs);
        }
    }

    public abstract void reportEvent(String eventId, ArrayMap<String, String> params);
    public abstract void onEvent(String eventId);

    class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (cache == null) {
                return;
            }
            uploadPending(false);
        }
    }

    /**
     * For scheduled uploads this runs on the handler thread; forceUpload runs it on the caller's
     * thread. The immediate flag only controls whether the server address is refreshed after the
     * send completes.
     */
    private void uploadPending(boolean immediate) {
        if(!cache.isEmpty()) {
            final JSONObject payload = buildPayload();
            sendPayload(payload, immediate);
        }
    }

    public void forceUpload(){
        uploadPending(true);
    }

    /**
     * Uploads are triggered by size: at 20 queued events (5 in test mode). Every further add while
     * the queue is still at or above the limit posts another upload message.
     */
    protected void addEvent(JSONObject object){
        cache.addEvent(object);
        int limit = 20;
        if(testMode){
            limit = 5;
        }
        if(cache.size() >= limit){
            scheduleUpload();
        }
    }

    /**
     * drain empties the cache both in memory and on disk before sending. Events survive a failed
     * send only through the re-adds in sendPayload. request_time is stamped into the shared header
     * here.
     */
    protected JSONObject buildPayload(){
        JSONArray body = cache.drain();
        JSONObject object = new JSONObject();
        try {
            commonParams.fillNetworkIfPresent(header);
            object.put("header", header);
            object.put("body", body);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return object;
    }

    protected void sendPayload(final JSONObject payload, final boolean manualTriggered){
        // With no cached address, the events are put back and a lookup starts. No retry is
        // scheduled, so they wait for the next upload trigger.
        if(!serverManager.loadCachedServer()){
            cache.addEvents(payload.optJSONArray("body"));
            serverManager.fetchServerAddress();
            return;
        }
        final String payloadJson = payload.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), payloadJson);
        BigDataApiFactory.createDefaultApi().postEvents(requestBody)
                .map(new ResponseDataMapper<Void>())
                .compose(SchedulerProvider.io())
                .subscribe(new BaseStatisticsSubscriber<Void>(context, false){

                    @Override
                    public void onSuccess(Void result) {
                        LogManager.debug(logTag, "SendSuccess");
                        // A manual upload refreshes the stored server address after a successful
                        // send.
                        if(manualTriggered){
                            serverManager.fetchServerAddress();
                        }
                    }

                    @Override
                    public void onErrorResult2(ErrorResponse error) {
                        if(manualTriggered){
                            serverManager.fetchServerAddress();
                        }
                        // Once retries are used up, the batch is put back into the cache instead
                        // of being resent, and the counter restarts for later sends.
                        if(failureCount == maxFailures){
                            LogManager.error(logTag, " network status is bad, clear all data !");
                            cache.addEvents(payload.optJSONArray("body"));
                            failureCount = initialCount;
                        }else {
                            failureCount ++;
                            // Resends the same payload object. This checks the cached server
                            // address again first.
                            sendPayload(payload, manualTriggered);
                        }
                    }
                });
    }

    public void setDeviceInfo(IOTDeviceInfo deviceInfo) {
        eventBuilder.setDeviceInfo(deviceInfo);
    }

    public void setOperateSerialNo(String serialNo){
        eventBuilder.setOperateSerialNo(serialNo);
    }

    public void setRobotCode(String robotCode){
        eventBuilder.setRobotCode(robotCode);
    }
}
