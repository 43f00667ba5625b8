/*
 * Receives robot messages as a method name plus a JSON body, turns them into records through
 * ProtocolParser, and writes each record into the DataCache on the main thread. Map commands skip
 * record parsing and go raw to the AliMapManager callback instead. setCallback must run before the
 * first message, because it is what creates the parser, and the cache given to setProtocolManager
 * is read only when each posted write runs.
 */
package com.obrinex.aliprot;

import android.os.Handler;
import android.os.Looper;

import com.obrinex.libs.smartlog.EcoLogTag;
import com.obrinex.libs.smartlog.EcoLogger;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.device.control.constant.ProtocolKeys;
import com.obrinex.map.ali.AliMapManager;
import com.obrinex.u2.robotdata.status.Record;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.bridge.DataCache;

public class AliProtListener implements DataChannel {

    private static final String LOG_TAG = "AliProtListenerCollection";

    /**
     * Bound to the main looper, so every cache write from postToMain runs on the UI thread,
     * whatever thread delivered the message.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private String[] topics = {"+"};

    private boolean isAllowed(String s) {
        return !ProtocolKeys.getMapCommands().contains(s);
    }

    private DataCache protocolManager;

    private AliMapManager callback;

    private ProtocolParser parser;

    public DataCache getProtocolManager() {
        return protocolManager;
    }

    public String[] getTopics() {
        return topics;
    }

    public AliMapManager getCallback() {
        return callback;
    }

    public void setProtocolManager(DataCache protocolManager) {
        this.protocolManager = protocolManager;
    }

    public void setCallback(AliMapManager callback) {
        this.callback = callback;
        parser = new ProtocolParser(getCallback());
    }

    @Override
    public void receiveData(String s, String onMsg) {
        EcoLogger.getInstance().logTaggedTitled(EcoLogTag.Ali_Log_Tag, "receive", "s = " + s + " onMsg = " + onMsg);
        Logger.log(LOG_TAG, "s:" + s + "推送结果:" + onMsg);
        // A property notification such as onBatteryState yields a record here; method results and
        // events such as onPos or Evt return null and are picked up by parseEvent below.
        Record record = parser.parseNotification(s, onMsg, protocolManager);
        if (record != null) {
            postToMain(record.getCode(), record.getType(), record.getPayload());
        } else {
            // Map commands are handed to the map callback instead of being parsed here
            if (!isAllowed(s)) {
                parser.notifyCallback(s, onMsg);
                return;
            }
        }
        // Runs even after a notification record was posted: a name that matched there, e.g.
        // onBatteryState, has no case in parseMethodResult and returns null, so one message posts
        // one record.
        Record record1 = parser.parseEvent(s, onMsg);
        if (record1 != null) {
            postToMain(record1.getCode(), record1.getType(), record1.getPayload());
        }
    }

    @Override
    public void sendRequest(String s, ResultCallback callback) {
        Dispatcher.dispatch(this, s, callback);
    }

    private void postToMain(int resultCode, String topic, Object o) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                protocolManager.putWithEvent(resultCode, topic, o);
            }
        });
    }
}
