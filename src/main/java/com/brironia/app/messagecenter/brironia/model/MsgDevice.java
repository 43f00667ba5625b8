/*
 * Holds one device's message-center settings: id, nickname, top flag, push and share notification
 * flags, message count and latest message time. It is built from a JSON object or from a few plain
 * values. isValid tells whether a device id is present.
 */
package com.brironia.app.messagecenter.brironia.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MsgDevice implements Serializable {
    protected String did;
    protected String nickName;
    /**
     * Stays true unless the JSON's msgPushStatus object sets it, including when the constructor
     * gets null.
     */
    protected boolean pushStatus = true;
    protected boolean top;
    protected boolean shareStatus;
    protected Integer count;//消息总数,非消息id
    protected long latestMsgTs;//最新的消息时间戳

    public MsgDevice(JSONObject object) {
        if (object == null) {
            // A null object leaves every field at its default: the strings and count are null,
            // pushStatus is true, and the other flags and the timestamp are false or zero.
            return;
        }
        // optString returns "" for a missing key, and isValid then reports false.
        this.did = object.optString("did");
        this.nickName = object.optString("nickName");
        this.top = object.optBoolean("top");
        JSONObject json_push = object.optJSONObject("msgPushStatus");
        if (json_push != null) {
            // If msgPushStatus exists but lacks DEVICE, optBoolean yields false and push is turned
            // off; SHARE is read only when present and otherwise stays false.
            pushStatus = json_push.optBoolean("DEVICE");
            if (json_push.has("SHARE")) {
                shareStatus = json_push.optBoolean("SHARE");
            }
        }
        this.latestMsgTs = object.optLong("latestMsgTs");
    }

    public MsgDevice(String did, long ts) {
        // With only an id available, the id also serves as the nickname.
        this.nickName = did;
        this.did = did;
        this.latestMsgTs = ts;
    }

    public MsgDevice(String nickName, String did) {
        this.nickName = nickName;
        this.did = did;
    }

    public Integer getCount() {
        return count;
    }

    public String getDid() {
        return did;
    }

    public long getLatestMsgTs() {
        return latestMsgTs;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public boolean isShareStatus() {
        return shareStatus;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isValid() {
        // False when did is null or empty.
        return !TextUtils.isEmpty(did);
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }
}
