/*
 * Broadcast receiver for JPush intents. onReceive first logs a dump of the intent extras and
 * returns when there are none. It then dispatches by action: notification or custom-message
 * arrivals go to the JPushChannel singleton as received, and notification taps go as opened.
 * Registration events pass the registration id to PushManager as a JPUSH token, and other actions
 * are ignored.
 */
package com.obrinex.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import logging.LogUtil;
import com.obrinex.push.receiver.PushReceiver;
import app.push.PushMessageConverter;
import com.obrinex.push.core.PushKind;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends PushReceiver {

    private static final String TAG = "e";

    /**
     * Builds a text dump for debug logging, one line per bundle key. Each value is read with the
     * getter for its known type: int for the notification id, boolean for connection change, JSON
     * fields for the extra, and string otherwise.
     */
    private static String dumpExtras(Bundle bundle){
        StringBuilder sb = new StringBuilder();
        LogUtil.debug(TAG," message == " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        for (String key : bundle.keySet()) {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.debug(TAG," key == " + key + " extra == " + extra);
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if(key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    LogUtil.info(TAG, "This message has no Extra data");
                    // An empty extra adds nothing to the dump, and the remaining keys are still
                    // processed.
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // The extra's JSON is flattened into one line per field; for example an
                        // extra of {"a":"1"} adds key:cn.jpush.android.EXTRA, value: [a - 1].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is only logged; lines already appended stay in the dump
                    // and the loop goes on.
                    LogUtil.error(TAG,"Get message extra JSON error!");
                }
            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // dumpExtras runs for every action before dispatch, so a null bundle is not passed to it.
        LogUtil.debug(TAG, "[JPushReceiver] onReceive - " + action + ", extras: "
                + (bundle != null ? dumpExtras(bundle) : "null"));
        if (bundle == null) {
            return;
        }

        // Actions are compared ignoring case; NOTIFICATION_RECEIVED and MESSAGE_RECEIVED both map
        // to onReceived with the same bundle conversion.
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equalsIgnoreCase(action)) {
            JPushChannel.getInstance().onReceived(PushMessageConverter.fromJPushBundle(bundle));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equalsIgnoreCase(action)) {
            JPushChannel.getInstance().onOpened(PushMessageConverter.fromJPushBundle(bundle));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equalsIgnoreCase(action)) {
            JPushChannel.getInstance().onReceived(PushMessageConverter.fromJPushBundle(bundle));
        } else if("cn.jpush.android.intent.REGISTRATION".equalsIgnoreCase(action)){
            if (bundle != null) {
                String uid = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                PushManager.getInstance().onTokenReceived(context, PushKind.JPUSH, uid);
            }
        }
    }
}
