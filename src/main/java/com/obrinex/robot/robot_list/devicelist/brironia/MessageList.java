/*
 * Keeps messages in insertion order, each with raw JSON text, display content, timestamp and a
 * device id parsed from the raw text, plus the distinct non-empty ids seen so far. addMessageAt
 * and addMessageNow parse the id and update both lists together; clear empties both. Lookups by
 * position return "" or 0 instead of failing on an empty list or bad position.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageList {
    protected List<MessageEntry> entries = new ArrayList<>();
    /**
     * Distinct non-empty device ids in first-seen order; messages without an id add nothing.
     */
    protected List<String> dids = new ArrayList<>();

    public MessageList() {
    }

    public void clear() {
        entries.clear();
        dids.clear();
    }

    public String getLastContent() {
        if (getCount() == 0) {
            return "";
        } else {
            return getContent(getCount() - 1);
        }
    }

    public String getLastDid() {
        if (getCount() == 0) {
            return "";
        } else {
            return getDid(getCount() - 1);
        }
    }

    public String getLastRaw() {
        if (getCount() == 0) {
            return "";
        } else {
            return getRaw(getCount() - 1);
        }
    }

    public long getLastTime() {
        if (getCount() == 0) {
            return 0;
        } else {
            MessageEntry entry = getEntry(getCount() - 1);
            if (entry != null) {
                return entry.time;
            }
        }
        return 0;
    }

    public String getContent(int position) {
        MessageEntry entry = getEntry(position);
        if (entry != null) {
            return entry.content;
        } else {
            return "";
        }
    }

    public MessageEntry getEntry(int position) {
        // Out-of-range positions, including any on an empty list, yield null, which the getters
        // turn into "" or 0.
        if (position < 0 || position >= getCount()) {

        } else {
            return entries.get(position);
        }
        return null;
    }

    public String getDid(int position) {
        MessageEntry entry = getEntry(position);
        if (entry != null) {
            return entry.did;
        } else {
            return "";
        }
    }

    public int getCount() {
        return entries.size();
    }

    public String getRaw(int position) {
        MessageEntry entry = getEntry(position);
        if (entry != null) {
            return entry.raw;
        } else {
            return "";
        }
    }

    protected String parseDid(MessageEntry entry) throws JSONException {
        if (entry != null) {
            // Only a message like {"mt":1,"d":"{\"did\":\"abc\"}"} yields an id, here "abc"; a
            // missing key or mt other than 1 gives "".
            JSONObject json = JSON.parseObject(entry.raw);

            if (json == null) {
                return "";
            }
            if (!json.containsKey("mt")) {
                return "";
            }
            if (json.getIntValue("mt") != 1) {
                return "";
            }
            if (!json.containsKey("d")) {
                return "";
            }

            // d is reparsed as JSON text, so it may hold a JSON string or an object, whose
            // getString value is its JSON text.
            JSONObject json1 = JSON.parseObject(json.getString("d"));

            if (!json1.containsKey("did")) {
                return "";
            }

            return json1.getString("did");
        }
        return "";
    }

    protected String parseTitle(MessageEntry entry) throws JSONException {
        if (entry != null) {
            // Reads aps.alert.title, e.g. {"aps":{"alert":{"title":"Hi"}}} gives "Hi".
            JSONObject json = JSON.parseObject(entry.raw);

            if (json == null) {
                return "";
            }
            if (!json.containsKey("aps")) {
                return "";
            }
            JSONObject json1 = json.getJSONObject("aps");
            if (!json1.containsKey("alert")) {
                return "";
            }

            JSONObject json2 = json1.getJSONObject("alert");
            if (!json2.containsKey("title")) {
                return "";
            }
            return json2.getString("title");
        }
        return "";
    }

    public boolean hasSingleDevice() {
        // True only with exactly one distinct id, e.g. three messages from A and one without an
        // id; messages from A and B give false.
        return dids.size() == 1;
    }

    public void addMessageNow(String content, String raw) {
        addMessageAt(content, raw, System.currentTimeMillis());
    }

    public void addMessageAt(String content, String raw, long time) {
        // A time of 0 means now: it is replaced by the current clock time, which is non-zero, so
        // the call recurses only once.
        if (time == 0) {
            addMessageNow(content, raw);
        } else {
            MessageEntry entry = new MessageEntry();
            entry.raw = raw;
            entry.time = time;
            // A malformed raw string makes parseDid throw, and then nothing is added to either
            // list.
            entry.did = parseDid(entry);
            entry.content = content;
            entries.add(entry);

            if (!TextUtils.isEmpty(entry.did) && !dids.contains(entry.did)) {
                dids.add(entry.did);
            }
        }
    }

    protected class MessageEntry {
        String raw;
        String did;
        String content;
        long time;
    }
}
