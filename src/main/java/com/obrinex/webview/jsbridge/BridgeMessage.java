package com.obrinex.webview.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A message between the page and native code: a call of handlerName with data (and a callbackId
 * when an answer is wanted), or an answer (responseId and responseData).
 */
public class BridgeMessage {
    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", callbackId);
            json.put("responseId", responseId);
            json.put("responseData", responseData);
            json.put("data", data);
            json.put("handlerName", handlerName);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The messages of a JSON array; an unreadable text gives none. */
    static List<BridgeMessage> listFromJson(String text) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BridgeMessage message = new BridgeMessage();
                message.callbackId = json.optString("callbackId", null);
                message.responseId = json.optString("responseId", null);
                message.responseData = json.optString("responseData", null);
                message.data = json.optString("data", null);
                message.handlerName = json.optString("handlerName", null);
                list.add(message);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
