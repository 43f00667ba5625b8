/*
 * Receives pushed IoT reports and routes them by topic string. Each entry under the property
 * topic's items object is parsed on its own; the event topic goes through an event-name filter,
 * and OnMapData requests are filtered by request id, then either forwarded raw to the map manager
 * or parsed into a PropertyItem. The status topic only writes a log line. Parsed results reach the
 * data hub through postToMain on the main looper, so hub writes and listener notifications run on
 * the main thread in arrival order.
 */
package com.obrinex.robot.alipush;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.response.property.PropertyItem;
import com.obrinex.robot.robotdata.aliprotocol.api.AliProtocolConstants;
import com.obrinex.robot.robotmanager.RobotDataHub;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTReportListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public class AliProtListener extends IOTReportListener {
    private static final String logTag = "AliProtListenerCollection";
    private RobotDataHub robotStore;
    /**
     * Returned by getTopics and passed to RegisterReportListener when the device is initialised.
     */
    private String[] topics = new String[]{"+"};
    /**
     * Bound to the main looper: each postToMain queues a runnable there rather than touching the
     * store on the calling thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 数据协议解析类
     */
    private AliProtParser parser;
    /**
     * The message id of this process; get/set map replies that carry a different msgid are
     * ignored.
     */
    private String requestId;


    public AliProtListener(RobotDataHub robotStore, AliProtParser parser, String requestId) {
        this.robotStore = robotStore;
        this.parser = parser;
        this.requestId = requestId;
    }


    /**
     * True when the type is missing from the map-name list; the negated call below sends listed
     * types to forwardPayload.
     */
    private boolean isNotSupportedType(String type) {
        return !AliProtocolConstants.getMapNames().contains(type);
    }

    private void postToMain(final int type, final String name, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                robotStore.putAndNotify(type, name, data);
            }
        });
    }

    public String[] getTopics() {
        return topics;
    }

    @Override
    public void onReceivePayload(String s, IOTPayload<String> request, String msgId) {
        Logger.log(logTag, "s:" + s + "推送结果:" + request.getPayload());
        // The payload is parsed once, before the topic check, and the tree is reused by every
        // branch.
        JsonElement root = new JsonParser().parse(request.getPayload());
        if ("/app/down/thing/properties".equals(s)) {
            if (ResponseUtils.isValidObject(root)) {
                JsonElement value = root.getAsJsonObject().get("items");
                if (ResponseUtils.isValidObject(value)) {
                    // A failure in one entry is printed and skipped so later entries still arrive;
                    // unknown keys give null and are skipped too.
                    for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                        PropertyItem propertyItem = null;
                        try {
                            propertyItem = parser.parseProperty(entry, robotStore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (propertyItem != null) {
                            // Property results always go out as UPSTREAM_DATA_ID, whereas event
                            // results carry the type chosen by the parser.
                            postToMain(RobotMsgBean.UPSTREAM_DATA_ID, propertyItem.getKey(), propertyItem.getValue());
                        }
                    }
                }
            }
        } else if ("/app/down/thing/events".equals(s)) {
            if (ResponseUtils.isValidObject(root)) {
                String key = root.getAsJsonObject().get("identifier").getAsString();
                if (!TextUtils.isEmpty(key)) {
                    // Identifiers missing from the event-name list are dropped without parsing.
                    if (AliProtocolConstants.getEventNames().contains(key)) {
                        JsonElement value = root.getAsJsonObject().get("value");
                        if (!ResponseUtils.isValidObject(value)) return;

                        if(key.equals("OnMapData")){
                            String type = value.getAsJsonObject().get("type").getAsString();
                            // Only get/set replies are checked; a reply with no msgid passes.
                            // Example: type "getMapInfo" with msgid "abc" while requestId is "xyz"
                            // returns here, while "onMapInfo" never reaches the check.
                            if (type.startsWith("get") || type.startsWith("set")){
                                JsonElement jsonElement = value.getAsJsonObject().get("msgid");
                                if(jsonElement != null){
                                    String msgid = jsonElement.getAsString();
                                    if (!requestId.equals(msgid)){
                                        return;
                                    }
                                }
                            }
                            // Listed map types go raw to the map manager and are not posted; other
                            // OnMapData types fall through to parseEvent, which converts them with
                            // parseMapData.
                            if(!isNotSupportedType(type)){
                                parser.forwardPayload(s,request,msgId);
                                return;
                            }
                        }
                        // Null results (unknown key, or an unknown map type) post nothing.
                        PropertyItem item = parser.parseEvent(key, value);
                        if (item != null) {
                            postToMain(item.getType(), item.getKey(), item.getValue());
                        }
                    }
                }
            }
        } else if ("/app/down/thing/status".equals(s)) {
            // Only logs; nothing from the status topic reaches the data hub.
            JsonElement value = root.getAsJsonObject().get("status");
            if (ResponseUtils.isValidObject(value)) {
                int status = value.getAsJsonObject().get("value").getAsInt();
                Logger.d(logTag, "机器离线了");
            }
        }
    }
}
