/*
 * Keeps received push payloads in arrival order, each with a title, a timestamp and a device id
 * read from the payload, and keeps the distinct non-empty device ids beside them. Callers add
 * messages, then read them by position or read the newest through the getLast methods, which
 * return "" or 0 when the cache is empty. clear empties both lists together so isSingleDevice
 * stays in step with the messages.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PushMessageCache {

    protected class PushMessage {
        String payload;
        long time;
        String deviceId;
        String title;
    }

    protected List<PushMessage> messages = new ArrayList<>();

    /**
     * Holds each non-empty device id once, in first-seen order, so two messages from the same
     * device add one entry.
     */
    protected List<String> deviceIds = new ArrayList<>();

    /**
     * clear.
     */
    public void clear() {
        messages.clear();
        deviceIds.clear();
    }

    public String getLastTitle() {
        if (size() == 0) return "";

       return getTitle(size() - 1);
    }

    public String getLastDeviceId() {
        if (size() == 0) return "";

        return getDeviceId(size() - 1);
    }

    public String getLastPayload() {
        if (size() == 0) return "";

        return getPayload(size() - 1);
    }

    public long getLastTime() {
        if (size() == 0) return 0;

        PushMessage message = getMessage(size() - 1);
        return message != null ? message.time : 0;
    }

    public String getTitle(int pos) {
        PushMessage message = getMessage(pos);
        return message != null ? message.title : "";
    }

    public PushMessage getMessage(int pos) {
        // Any out-of-range position, including every position on an empty cache, gives null, which
        // the getters turn into "" or 0.
        if (pos < 0 || pos >= size()) {
            return null;
        }

        return messages.get(pos);
    }

    protected String parseTitle(PushMessage message) throws JSONException {
        if (message == null) return "";

        JSONObject jsonObject = JSON.parseObject(message.payload);
        if (jsonObject == null) return "";

        if (!jsonObject.containsKey("aps")) return "";

        JSONObject aps = jsonObject.getJSONObject("aps");
        if (!aps.containsKey("alert")) return "";

        JSONObject alert = aps.getJSONObject("alert");
        if (!alert.containsKey("title")) return "";

        String title = alert.getString("title");
        return title;
    }

    protected String parseDeviceId(PushMessage message) throws JSONException {
        if (message == null) return "";

        JSONObject jsonObject = JSON.parseObject(message.payload);
        if (jsonObject == null) return "";

        if (!jsonObject.containsKey("mt")) return "";

        // Only message type 1 carries a device id, so any other mt value gives "".
        if (jsonObject.getIntValue("mt") != 1) return "";
        if(!jsonObject.containsKey("d")) return "";

        // d is read as text and parsed again, so it can hold either a JSON object or a string of
        // JSON.
        JSONObject deviceMsg = JSON.parseObject(jsonObject.getString("d"));
        if (!deviceMsg.containsKey("did")) return "";

        return deviceMsg.getString("did");
    }

    public String getDeviceId(int pos) {
        PushMessage message = getMessage(pos);
        return message != null ? message.deviceId : "";
    }

    public String getPayload(int pos) {
        PushMessage message = getMessage(pos);
        return message != null ? message.payload : "";
    }

    public int size() {
        return messages.size();
    }

    public boolean isSingleDevice() {
        return deviceIds.size() == 1;
    }

    public void addMessage(String title, String payload) {
        long time = System.currentTimeMillis();
        addMessageWithTime(title, payload, time);
    }

    public void addMessageWithTime(String title, String payload, long time) {
        // A time of 0 means no time was given, so addMessage stamps the current clock time and
        // calls back here with that non-zero value.
        if (time == 0) {
            addMessage(title, payload);
            return;
        }

        PushMessage message = new PushMessage();
        message.payload = payload;
        message.time = time;

        // A payload that is not valid JSON makes parsing throw here, before the add, so such a
        // message is not stored.
        message.deviceId = parseDeviceId(message);
        message.title = title;

        messages.add(message);

        // isSingleDevice is true only when every message that has a device id came from one
        // device; messages without one are not counted.
        if (!TextUtils.isEmpty(message.deviceId)) {
            if (!deviceIds.contains(message.deviceId)) {
                deviceIds.add(message.deviceId);
            }
        }
    }
}
