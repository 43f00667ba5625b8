/*
 * Queues analytics records in an EventCache and uploads them as one JSON post made of a header and
 * a body array. An upload happens once enough records have gathered or when flush is called. init
 * must run first: it creates the cache, header, collector and server manager and starts the send
 * thread. Before init, scheduleSend does nothing. Subclasses turn events and tags into records
 * through onReportEvent and onReportTag.
 */
package com.obrinex.bigdata.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.network.ApiUrlProvider;
import com.obrinex.bigdata.network.retrofit.RetrofitCallback;
import com.obrinex.bigdata.network.retrofit.RetrofitClient;
import com.obrinex.bigdata.network.retrofit.response.ErrorInfo;
import com.obrinex.bigdata.network.retrofit.response.ResponseMapper;
import com.obrinex.bigdata.utils.DataCollector;
import com.obrinex.bigdata.utils.EventCache;
import com.obrinex.bigdata.utils.HeaderManager;
import rx.SchedulerProvider;
import logging.Logger;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BigDataReporter {
    protected static final String LOG_TAG = "bigdata";
    private static final int MAX_FAILURES = 2;
    private static final int MSG_SEND = 0;
    private static final int SEND_DELAY_MS = 100;
    private static final int UPLOAD_TIMEOUT_MS = 20000;
    private Context context;
    protected DataCollector dataCollector;
    /**
     * Reset to zero only when a batch is dropped after repeated errors.
     */
    private int failureCount = 0;
    protected HeaderManager headerManager;
    private EventCache cache;
    private JSONObject header;
    private boolean isTest;
    private SendHandler sendHandler;

    protected BigDataReporter() {

    }

    /**
     * An empty cache produces no request.
     */
    private void trySend(boolean refreshServer) {
        if (!this.cache.isEmpty()) {
            sendPayload(buildPayload(), refreshServer);
        }
    }

    /**
     * Runs on the caller's thread and starts a server URL lookup after the post finishes, whether
     * it succeeds or fails.
     */
    public void flush() {
        trySend(true);
    }

    protected void addRecord(JSONObject entry) {
        this.cache.add(entry);
        // The threshold is 5 records in test mode and 20 otherwise. For example, the 20th record
        // in normal mode schedules a send, and each later add schedules another while the count
        // stays at 20 or more.
        if (this.cache.size() >= (this.isTest ? 5 : 20)) {
            scheduleSend();
        }
    }

    public abstract void onReportEvent(String eventId, ArrayMap<String, String> args);

    public abstract void onReportTag(String key);

    /**
     * The header object is loaded once in init and updated in place by fill on every build. A
     * JSONException is only printed, so the root can come back without its header or body.
     */
    protected JSONObject buildPayload() {
        JSONArray body = this.cache.getAll();
        JSONObject root = new JSONObject();
        try {
            this.headerManager.fill(this.header);
            root.put("header", this.header);
            root.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    public void init(Context context, boolean isTest) {
        this.isTest = isTest;
        this.context = context;
        this.cache = new EventCache(context);
        this.headerManager = new HeaderManager(context);
        this.header = this.headerManager.load();
        this.dataCollector = new DataCollector();
        this.localServer = new LocalServerManager(context, isTest);
        ApiUrlProvider.getInstance().setContext(context);
        HandlerThread sendThread = new HandlerThread("SendBigdata");
        sendThread.setPriority(Thread.MAX_PRIORITY);
        sendThread.start();
        this.sendHandler = new SendHandler(sendThread.getLooper());
        // A lookup starts at init only when no URL is stored; hasCachedServer also pushes any
        // stored URL into NetConstants.
        if (!this.localServer.hasCachedServer()) {
            this.localServer.fetchServerUrls();
        }
    }

    public void resume() {
        this.dataCollector.resume();
    }

    /**
     * Clears the collector's device info and token but leaves the cache, send thread and header in
     * place.
     */
    public void release() {
        this.dataCollector.setDeviceInfo(null);
        this.dataCollector.setDeviceToken(null);
    }

    /**
     * Waits 100 ms, then the send thread calls trySend without a server refresh.
     */
    public void scheduleSend() {
        if (this.sendHandler != null) {
            this.sendHandler.sendEmptyMessageDelayed(0, 100L);
        }
    }

    protected void sendPayload(JSONObject payload, final boolean refreshServer) {
        // With no stored base URL, this attempt ends and a fetch starts instead. The entries go
        // back into the cache for a later send.
        if (!this.localServer.hasCachedServer()) {
            this.cache.addEvents(payload.optJSONArray("body"));
            this.localServer.fetchServerUrls();
            return;
        }
        final JSONObject payloadCopy = payload;
        String jsonStr = payload.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        RetrofitClient.getInstance().post(body)
                .map(new ResponseMapper<>())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new RetrofitCallback<Void>(this.context, false) {
                    @Override
                    public void onSuccess(Void data) {
                        Logger.debug(BigDataReporter.LOG_TAG, "SendSuccess");
                        if (refreshServer) {
                            BigDataReporter.this.localServer.fetchServerUrls();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        if (refreshServer) {
                            BigDataReporter.this.localServer.fetchServerUrls();
                        }
                        // Starting from zero: the first error moves the count to 1 and resends,
                        // and the second moves it to 2 and resends. The third error finds 2,
                        // removes this body from the cache and resets the count, so one batch gets
                        // up to three posts.
                        if (BigDataReporter.this.failureCount == 2) {
                            Logger.warn(BigDataReporter.LOG_TAG, " network status is bad, clear all data !");
                            BigDataReporter.this.cache.remove(payloadCopy.optJSONArray("body"));
                            BigDataReporter.this.failureCount = 0;
                        } else {
                            BigDataReporter.this.failureCount++;
                            // The retry reuses the same payload and refresh flag, so each failed
                            // flush attempt also starts another server lookup.
                            BigDataReporter.this.sendPayload(payloadCopy, refreshServer);
                        }
                    }
                });
    }

    public void setDeviceInfo(IOTDeviceInfo info) {
        this.dataCollector.setDeviceInfo(info);
    }

    public void setUid(String uid) {
        this.dataCollector.setUid(uid);
    }

    class SendHandler extends Handler {
        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (BigDataReporter.this.cache != null) {
                BigDataReporter.this.trySend(false);
            }
        }
    }
    public void setDeviceToken(String deviceToken) {
        this.dataCollector.setDeviceToken(deviceToken);
    }

    /**
     * Persists the current header object, including the values fill has written into it.
     */
    public void saveHeader() {
        this.headerManager.save(this.header);
    }

    /**
     * Created in init; sendPayload relies on it, so sends need init to have run.
     */
    private LocalServerManager localServer;
}
