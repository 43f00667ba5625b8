/*
 * Connects a robot's IoT cloud channel to in-app receivers. It parses a protocol JSON into a table
 * that maps each method name to a group. It turns outgoing named commands into property-set,
 * service-invoke or property-fetch requests, and turns replies and pushed topics into cached
 * property strings and tagged listener calls. initialize or initFromPlatform must run before
 * handleMqtt, because while the group table is empty every command returns silently; setup ends by
 * requesting all properties. handleMqtt packs each request into a map that is queued on
 * ExecutePoolHelper and sent in onRequest.
 */
package robot.iot.property;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.eco_tools.StringTools;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_platform.exposed.ExtendedRobotApi;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.utils.ProcessUtils;
import com.elnolor.lib_iot_client.AliPanelDeviceMethodName;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.elnolor.lib_iot_client.IOTResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obrinex.module_platform.protocol.BaseProtocol;
import app.bridge.ExecutePoolHelper;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;
import moduleapi.DeviceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static robot.iot.property.ProtocolConstants.EVENTS_TOPIC;
import static robot.iot.property.ProtocolConstants.KEY_ARGS;
import static robot.iot.property.ProtocolConstants.KEY_CODE;
import static robot.iot.property.ProtocolConstants.KEY_CONTENT;
import static robot.iot.property.ProtocolConstants.KEY_DATA;
import static robot.iot.property.ProtocolConstants.KEY_IDENTIFIER;
import static robot.iot.property.ProtocolConstants.KEY_IOT_ID;
import static robot.iot.property.ProtocolConstants.KEY_ITEMS;
import static robot.iot.property.ProtocolConstants.KEY_MSG_ID;
import static robot.iot.property.ProtocolConstants.KEY_TIMESTAMP;
import static robot.iot.property.ProtocolConstants.KEY_TYPE;
import static robot.iot.property.ProtocolConstants.KEY_VALUE;
import static robot.iot.property.ProtocolConstants.PROPERTIES_TOPIC;
import static robot.iot.property.RobotCommandNames.BATTERY_STATE;
import static robot.iot.property.RobotCommandNames.CHARGE_MODE;
import static robot.iot.property.RobotCommandNames.CHARGE_STATE;
import static robot.iot.property.RobotCommandNames.CHARGING_STATE;
import static robot.iot.property.RobotCommandNames.EVT;
import static robot.iot.property.RobotCommandNames.LOW_BATTERY;
import static robot.iot.property.RobotCommandNames.NET_INFO;
import static robot.iot.property.RobotCommandNames.ON_MAP_DATA;
import static robot.iot.property.RobotCommandNames.STATS;

public class IotPropertyHandler extends BaseProtocol implements ExecutePoolHelper.PoolCallback {
    /**
     * 设备纯协议接口的解析映射
     */
    HashMap<String, String> apiGroupByName = new HashMap();
    /**
     * Maps an incoming property name to the key it is cached under. Only names present here get
     * the battery, charge, NetInfo and Stats handling in applyPropertyUpdates. Setup replaces the
     * whole object with PropertyMapping.
     */
    JsonObject propertyMapping = new JsonObject();
    /**
     * 属性缓存数据
     */
    HashMap<String, String> propertyCache = new HashMap<>();
    /**
     * 指令命令号
     */
    String msgId;
    /**
     * Topic or type names whose timestamps must not go backwards, read from FilterTopicName. Stays
     * null when the protocol JSON has none, which turns every stale check off.
     */
    private ArrayList<String> filterTopics;
    /**
     * Newest accepted timestamp per filtered name, written only by isStaleTimestamp.
     */
    HashMap<String, Long> lastTimestamps = new HashMap<>();

    public IotPropertyHandler(DeviceSession robotApi) {
        // moduleApi is the inherited session that supplies device info and the protocol JSON in
        // initialize, and sends requests in onRequest.
        moduleApi = robotApi;

    }

    /**
     * 构建协议消息格式{"iotId":"xxxxxx","items":{"属性名称":"属性值的JSON"}}
     *
     * @param iotId 设备的iotId
     * @param name  属性名称
     * @param value 属性值
     * @return 协议格式消息
     */
    private String buildItemsPayload(String iotId, String name, Object value) {
        Gson gson = new Gson();
        // 使用 Gson 构建 JSON 字符串
        Map<String, Object> root = new HashMap<>();
        Map<String, String> items = new HashMap<>();
        root.put(KEY_IOT_ID, iotId);
        // 构建 items 对象
        items.put(name, gson.toJson(value));
        // The value is JSON-encoded on its own, so each item is a string holding JSON: name Speed
        // with value 2 gives items {"Speed":"2"}, and a String value keeps its own quotes inside
        // that string.
        root.put(KEY_ITEMS, items);
        return gson.toJson(root);
    }

    /**
     * 构建调用服务消息
     *
     * @param identifier 服务标识
     * @param type       命令名称
     * @param content    消息内容
     * @return 协议格式消息
     */
    private String buildInvokePayload(String identifier, String type, String content) {
        Gson gson = new Gson();
        // The device sn is used as iotId, so getIotDeviceInfo must return non-null here.
        String iotId = this.moduleApi.getIotDeviceInfo().sn;
        // 使用 Gson 构建 JSON 字符串
        Map<String, Object> root = new HashMap<>();
        root.put(KEY_IOT_ID, iotId);
        root.put(KEY_IDENTIFIER, identifier);
        // 构建 args 对象
        Map<String, String> items = new HashMap<>();
        items.put(KEY_TYPE, type);
        items.put(KEY_CONTENT, content);
        // identifier is the API group name, so only invokes under the GetMapData and SetMapData
        // groups carry this process's msgId. onReceivePayload later compares it with msgid in get
        // and set OnMapData events.
        if (!TextUtils.isEmpty(identifier) && (identifier.equals(RobotCommandNames.SET_MAP_DATA) || identifier.equals(RobotCommandNames.GET_MAP_DATA))) {
            items.put(KEY_MSG_ID, msgId);
        }
        root.put(KEY_ARGS, items);
        return gson.toJson(root);
    }

    /**
     * 判断时间戳是否早于该主题上次记录的时间戳，仅对过滤主题生效
     *
     * @param s         主题名称
     * @param timestamp 消息时间戳
     * @return 消息已过期时返回true
     */
    private boolean isStaleTimestamp(String s, long timestamp) {
        // With no FilterTopicName list, or a name outside it, nothing is recorded and the message
        // counts as fresh.
        if (filterTopics != null && filterTopics.contains(s)) {
            Long lastStamp = lastTimestamps.get(s);
            if (lastStamp == null) {
                lastTimestamps.put(s, timestamp);
            } else {
                // An older stamp is rejected and the stored mark is left alone; an equal or newer
                // stamp is accepted and stored. Example: stored 100, then 90 is stale, 100 passes,
                // and 120 passes and becomes the new mark.
                if (lastStamp > timestamp) return true;
                lastTimestamps.put(s, timestamp);
            }

        }
        return false;
    }

    /**
     * 判断是否是json对象
     */
    public static boolean isJsonObjectValid(JsonElement code) {
        // Null and JsonNull are checked first, so callers can pass the result of a missing key
        // directly; arrays and primitives fail too.
        return code != null && !code.isJsonNull() && code.isJsonObject();
    }

    /**
     * 分发数据到对应的执行者
     */
    private void dispatchToListeners(String s, String payload) {
        // A wildcard entry receives every name, other entries only names in their tag set. Null
        // entries and entries without a receiver are skipped, and delivery runs on the calling
        // thread.
        for (ReceiverEntry receiverEntry : receivers.values()) {
            if (receiverEntry == null || receiverEntry.getReceiver() == null) {
                continue;
            }
            if (receiverEntry.isWildcard()) {
                receiverEntry.getReceiver().receiveData(s, payload);
            } else if (receiverEntry.getTags() != null && receiverEntry.getTags().contains(s)) {
                receiverEntry.getReceiver().receiveData(s, payload);
            }
        }
    }


    /**
     * Synchronized on the instance, so the read-merge-write of cached battery and charge objects
     * cannot interleave with another update or with the GetProperty cache read in handleMqtt. Each
     * member of items must be an object holding a value member.
     */
    private synchronized void applyPropertyUpdates(JsonElement items, boolean isSysGet) {
        JsonObject jsonObject = items.getAsJsonObject();
        for (Map.Entry<String, JsonElement> itemsElement : jsonObject.entrySet()) {
            String name = itemsElement.getKey();
            String value = "";
            JsonElement objValue = itemsElement.getValue().getAsJsonObject().get(KEY_VALUE);
            // 尝试解析对象值
            try {
                // Primitive values become their string form, and a JSON object falls through to
                // its serialized text. An array fails both attempts and leaves value empty.
                value = objValue.getAsString();
            } catch (Exception e) {
                // 如果当前value值是json
                try {
                    value = objValue.getAsJsonObject().toString();
                } catch (Exception ignored) {

                }
            }
            // Names without a mapping are cached under their own name and skip every special case
            // below.
            String orName = name;
            if (propertyMapping.get(name) != null) {
                orName = propertyMapping.get(name).getAsString();
                // 处理低电的解析
                if (name.equals(LOW_BATTERY)) {
                    // Merges into the Battery cached under the mapped key, so LowBattery and
                    // BatteryState build one object only if the mapping sends both to the same
                    // key. A battery that has no value yet gets "0".
                    Battery battery = null;
                    if (propertyCache.get(orName) != null) {
                        battery = new Gson().fromJson(propertyCache.get(orName), Battery.class);
                    } else {
                        battery = new Battery();
                    }
                    int content = objValue.getAsInt();
                    if (TextUtils.isEmpty(battery.getValue())) {
                        battery.setValue("0");
                    }
                    battery.setIsLow(content);
                    value = new Gson().toJson(battery);
                } else if (name.equals(BATTERY_STATE)) {
                    // Example: cached battery with isLow 0 and value "50", incoming 80, gives
                    // value "80" with isLow still 0. With nothing cached, isLow starts at 1.
                    Battery battery = null;
                    if (propertyCache.get(orName) != null) {
                        battery = new Gson().fromJson(propertyCache.get(orName), Battery.class);
                    } else {
                        battery = new Battery();
                    }
                    int content = objValue.getAsInt();
                    if (battery.getIsLow() == null) {
                        battery.setIsLow(1);
                    }
                    battery.setValue(content + "");
                    value = new Gson().toJson(battery);
                } else if (name.equals(CHARGING_STATE)) {
                    // Charge objects are read from the ChargeState cache key but stored under the
                    // mapped key, so successive updates build on each other only when the mapping
                    // points at ChargeState.
                    int content = objValue.getAsInt();
                    ChargeState chargeState = null;
                    if (propertyCache.get(CHARGE_STATE) != null) {
                        String chargeStateStr = propertyCache.get(CHARGE_STATE);
                        chargeState = new Gson().fromJson(chargeStateStr, ChargeState.class);
                    } else {
                        chargeState = new ChargeState();
                    }
                    chargeState.setIsCharging(content);
                    value = new Gson().toJson(chargeState);
                } else if (name.equals(CHARGE_MODE)) {
                    String content = objValue.getAsString();
                    ChargeState chargeState = null;
                    if (propertyCache.get(CHARGE_STATE) != null) {
                        String chargeStateStr = propertyCache.get(CHARGE_STATE);
                        chargeState = new Gson().fromJson(chargeStateStr, ChargeState.class);
                    } else {
                        chargeState = new ChargeState();
                        // A charge object first created by a ChargeMode update starts with
                        // isCharging 0.
                        chargeState.setIsCharging(0);
                    }
                    chargeState.setMode(content);
                    value = new Gson().toJson(chargeState);
                    // Only the dispatched name changes: a ChargeMode push reaches listeners as
                    // onChargingState, while the cache key stays the mapped one.
                    name = CHARGING_STATE;
                } else if(name.equals(NET_INFO)){
                    // Only copies the sn into the shared robot info's name; the cached value stays
                    // the raw JSON. handleRequest reads it back for robot_info.
                    NetInfo netInfo = new Gson().fromJson(value,NetInfo.class);
                    RobotInfoObject robotInfoObject = RobotState2.getInstance().getRobotInfo();
                    if(robotInfoObject!=null){
                        robotInfoObject.setName(netInfo.getSn());
                    }

                }else if(name.equals(STATS)){
                    // Copies res into the shared robot info's resource, which handleRequest
                    // returns for robot_info; the cached value stays the raw JSON.
                    StatisticsData statisticsData = new Gson().fromJson(value,StatisticsData.class);
                    RobotInfoObject robotInfoObject = RobotState2.getInstance().getRobotInfo();
                    if(robotInfoObject!=null){
                        robotInfoObject.setResource(statisticsData.getRes());
                    }
                }
            }
            propertyCache.put(orName, value);
            // A getProperties reply dispatches get plus the name and a push dispatches on plus the
            // name, e.g. getBatteryState versus onBatteryState.
            dispatchToListeners(isSysGet?"get"+name:"on"+name, value);
        }
    }


    @Override
    public void onRequest( Map<String, Object> params) {
        if (this.moduleApi != null && this.moduleApi.getIotDevice() != null&&params!=null) {
            // params is the map built in handleMqtt, and the reply is awaited for up to 15000 ms.
            this.moduleApi.getIotDevice().SendRequest((String) params.get("mName"), (IOTPayload) params.get("payload"), 15000L, new IOTResponseListener<IOTPayload<String>>() {
                @Override
                public void onResponse(IOTPayload<String> mqttPayload) {
                    JsonElement jsonElement = new JsonParser().parse(mqttPayload.getPayload());
                    // A reply that is not an object reports code 0, and a code other than 200
                    // reports that code, both with an empty message.
                    if (!isJsonObjectValid(jsonElement)) {
                        onErr(0, "");
                        return;
                    }
                    JsonObject rootObject = jsonElement.getAsJsonObject();
                    int code = rootObject.get(KEY_CODE).getAsInt();
                    if (code != 200) {
                        onErr(code, "");
                       return;
                    }
                    // Only a getProperties reply is read further. Its data object is applied as
                    // get-prefixed updates, then the callback, if present, gets onSuccess(null) on
                    // the reply thread. Replies to other request types stop after the code check.
                    if("getProperties".equals((String) params.get("reqType"))) {
                        if (!jsonElement.isJsonNull()) {
                            JsonElement items = rootObject.get(KEY_DATA);
                            if (!isJsonObjectValid(items)) {
                                onErr(0, "");
                                return;
                            }
                            applyPropertyUpdates(items,true);
                            if(params.get("callback")!=null) ((ResultCallback)params.get("callback")).onSuccess(null);
                        }
                    }

                }

                @Override
                public void onErr(int pErrCode, String pErrMsg) {
                    EcoLogger.log(TAG, "onErr: ====" + pErrMsg);
                    // Errors are posted to the main looper, so error callbacks run on the UI
                    // thread while the success path above does not switch threads. A null
                    // callback, as in the setup fetch, is skipped.
                    if(params.get("callback")!=null)
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((ResultCallback)params.get("callback")).onError(pErrCode,pErrMsg);
                            }
                        });
                }
            });
        }

    }

    @Override
    public void handleRequest(JsonElement jsonObject, ResultCallback callback) {
        // Only "robot_info" is answered; any other key, or missing device info, gets an error.
        String requestKey = jsonObject.getAsJsonObject().get("requestKey").getAsString();
        Gson gson = new Gson();
        IOTDeviceInfo deviceInfo=this.moduleApi.getIotDeviceInfo();
        // This check runs before requestKey is compared, so missing device info answers every key
        // with this error.
        if(deviceInfo==null){
            callback.onError(0, "no device info");
            return;
        }
        if(requestKey.equals("robot_info")){  //表明请求当前设备的信息
            RobotInfoObject robotInfoObject = RobotInfoObject.fromIOTDeviceInfo(deviceInfo);
            // Name and resource come from the shared robot info that NetInfo and Stats updates
            // fill. Without it they keep whatever fromIOTDeviceInfo set.
            if(RobotState2.getInstance().getRobotInfo()!=null){
                String name = RobotState2.getInstance().getRobotInfo().getName();
                String resource = RobotState2.getInstance().getRobotInfo().getResource();
                robotInfoObject.setName(name);
                robotInfoObject.setResource(resource);
            }
            callback.onSuccess(gson.toJson(robotInfoObject));
        }else{
            callback.onError(0, "no answer to " + requestKey);
        }
    }


    @Override
    public void initialize(Context context) {
        // 获取命令编号
        String processId = ProcessUtils.getProcessName(context.getApplicationContext());
        // The process name lets event replies be matched to this process. A 20-character random
        // string is used when the name is empty.
        if (!TextUtils.isEmpty(processId)) {
            msgId = processId;
        } else {
            msgId = StringTools.randomString(20);
        }
        // The protocol JSON must be an object with an API object whose members map a group name to
        // an array of method names. A name listed under two groups keeps whichever group is
        // visited last.
        JsonElement jsonElement = new JsonParser().parse(this.moduleApi.getProtJson());
        JsonObject apiJson = jsonElement.getAsJsonObject().getAsJsonObject("API");
        for (String biz : apiJson.keySet())
            for (JsonElement tmpE : apiJson.get(biz).getAsJsonArray())
                apiGroupByName.put(tmpE.getAsString(), biz);
        // PropertyMapping is read unconditionally, while FilterTopicName below is optional.
        propertyMapping = jsonElement.getAsJsonObject().getAsJsonObject("PropertyMapping");
        JsonElement filterTopics = jsonElement.getAsJsonObject().getAsJsonArray("FilterTopicName");
        if (filterTopics != null && filterTopics.isJsonArray()) {
            Gson gson = new Gson();
            this.filterTopics = gson.fromJson(filterTopics, ArrayList.class);
        }
        // Registered before the first request is queued below.
        ExecutePoolHelper.getInstance().setCallback(this);
        // Fetches all properties with no callback. It is sent only if getProperties is listed
        // under a group that no named case handles; that falls to the default branch with null
        // content. Its reply fills propertyCache through get-prefixed updates.
        handleMqtt(new MQTTObject("getProperties",""),null);

    }

    @Override
    public void handleMqtt(MQTTObject mqttObject,ResultCallback callback) {
        // Names missing from the table return without calling the callback, which is what happens
        // to every command before setup.
        String bizType = this.apiGroupByName.get(mqttObject.getName());
        if (TextUtils.isEmpty(bizType)) {
            return;
        }
        AliPanelDeviceMethodName methodName = null;
        Gson gson = new Gson();
        String content = null;
        IOTPayload<String> payload;
        switch (bizType) {
            case "SetProperty":
                // Example: setSpeed with params 2 sends setProperties with items {"Speed":"2"} for
                // this device's sn.
                if (mqttObject.getName().startsWith("set")) {
                    // 前缀必须为set，如 Name:setSpeed
                    String orName = mqttObject.getName().substring(3);
                    methodName = AliPanelDeviceMethodName.setProperties;
                    content = buildItemsPayload(this.moduleApi.getIotDeviceInfo().sn, orName, mqttObject.getParams());
                }
                break;
            case "GetProperty":
                // Served only from propertyCache, with no request sent: getSpeed looks up key
                // Speed, so a hit needs the cache key to equal the text after get. callback must
                // be non-null, and a name not starting with get gets no answer.
                if (mqttObject.getName().startsWith("get")) {
                    String orName = mqttObject.getName().substring(3);
                    // 先判断是否存在缓存
                    String cached;
                    synchronized (this) {
                        cached = this.propertyCache.get(orName);
                    }
                    if (cached != null){
                        callback.onSuccess(cached);
                        dispatchToListeners(mqttObject.getName(), cached);
                    } else {
                        // 直接调用onError
                        callback.onError(0, "");
                    }
                }
                // return instead of break keeps this cache-only path out of the request code
                // below.
                return;

            // SetInfo has no body of its own and falls through to the invoke cases.
            case "SetInfo":
                // 构建参数并调用服务
            case "GetMapData":
            case "Act":
            case "Reset":
            case "SetMapData":
                // Example: a name foo in the Act group sends invokeService with identifier Act,
                // args type foo, and the params serialized as content.
                methodName = AliPanelDeviceMethodName.invokeService;
                content = buildInvokePayload(bizType, mqttObject.getName(), gson.toJson(mqttObject.getParams()));
                break;
            default:
                // Any other group sends getProperties with null content. reqType keeps the command
                // name so onRequest can recognize a getProperties reply.
                methodName = AliPanelDeviceMethodName.getProperties;
                break;
        }
        payload = new IOTPayload<>(IOTPayloadType.JSON, content);
        Map<String, Object> map = new HashMap<>();
        // These four keys are the contract with onRequest, which reads mName, payload, reqType and
        // callback back out.
        map.put("mName",methodName.getValue());
        map.put("payload",payload);
        map.put("reqType",mqttObject.getName());
        map.put("callback",callback);
        ExecutePoolHelper.getInstance().submit(map);
    }


    @Override
    public void onReceivePayload(String topic, IOTPayload<String> payload, String s1) {
        EcoLogger.log(TAG, "s:" + topic + "推送结果:" + payload.getPayload());
        // The payload must parse as JSON, and a root that is not an object is ignored on both
        // topics.
        JsonElement jsonElement = new JsonParser().parse(payload.getPayload());
        // 属性推送
        if (PROPERTIES_TOPIC.equals(topic)) {
            if (isJsonObjectValid(jsonElement)) {
                // Pushed items dispatch with the on prefix.
                applyPropertyUpdates(jsonElement.getAsJsonObject().get(KEY_ITEMS),false);
            }
        }
        // 事件命令
        else if (EVENTS_TOPIC.equals(topic)) {
            if (isJsonObjectValid(jsonElement)) {
                String identifierStr = jsonElement.getAsJsonObject().get(KEY_IDENTIFIER).getAsString();
                if (TextUtils.isEmpty(identifierStr)) {
                    return;
                }

                // value must be an object; an event whose value is anything else is dropped.
                JsonElement valueChild = jsonElement.getAsJsonObject().get(KEY_VALUE);
                // 解析参数
                if (!isJsonObjectValid(valueChild)) {
                    return;
                }
                //1.首先判断identifier
                if (identifierStr.equals(ON_MAP_DATA)) {
                    // 判断type是否是要的
                    String type = valueChild.getAsJsonObject().get(KEY_TYPE).getAsString();
                    String content = valueChild.getAsJsonObject().get(KEY_CONTENT).getAsString();
                    // timestamp is optional and read as a decimal string. The stale check is keyed
                    // by the event type and acts only on types listed in FilterTopicName.
                    if (valueChild.getAsJsonObject().has(KEY_TIMESTAMP)) {
                        String timestampValue = valueChild.getAsJsonObject().get(KEY_TIMESTAMP).getAsString();
                        if (!TextUtils.isEmpty(timestampValue) && isStaleTimestamp(type, Long.parseLong(timestampValue))) {
                            return;
                        }
                    }
                    JsonElement msgIdElement = valueChild.getAsJsonObject().get(KEY_MSG_ID);
                    // get and set events carrying a different msgid are dropped as answers to
                    // another process. On-prefixed types and events without msgid always pass.
                    if ((type.startsWith("get") || type.startsWith("set"))) {
                        if (msgIdElement != null && !msgId.equals(msgIdElement.getAsString())) {
                            return;
                        }
                    }
                    // Listeners tagged with the type receive the content string unchanged.
                    dispatchToListeners(type, content);
                }
                // 事件码推送
                else if (identifierStr.equals(EVT)) {
                    // 判断timestamp是否是老日志
                    if (valueChild.getAsJsonObject().has(KEY_TIMESTAMP)) {
                        String timestampValue = valueChild.getAsJsonObject().get(KEY_TIMESTAMP).getAsString();
                        // All Evt stamps share one stale mark keyed by Evt, which applies only if
                        // Evt is listed in FilterTopicName; identifiers other than OnMapData and
                        // Evt are ignored.
                        if (!TextUtils.isEmpty(timestampValue) && isStaleTimestamp(EVT, Long.parseLong(timestampValue))) {
                            return;
                        }
                    }
                    // The numeric code is dispatched as text, e.g. code 102 reaches Evt listeners
                    // as "102".
                    String evtCode = valueChild.getAsJsonObject().get(KEY_CODE).getAsInt() + "";
                    dispatchToListeners(EVT, evtCode);
                }
            }
        }
    }



    /**
     * Same setup as initialize, but the protocol JSON comes from api. The session stays the one
     * passed to the constructor and is still used for sending and device info.
     */
    public void initFromPlatform(Context context, ExtendedRobotApi api) {
        // 获取命令编号
        String processId = ProcessUtils.getProcessName(context.getApplicationContext());
        if (!TextUtils.isEmpty(processId)) {
            msgId = processId;
        } else {
            msgId = StringTools.randomString(20);
        }
        // api's protocol JSON must follow the same API, PropertyMapping and FilterTopicName layout
        // as in initialize. Running both setups adds to one group table instead of replacing it.
        JsonElement jsonElement = new JsonParser().parse(api.getProtJson());
        JsonObject apiJson = jsonElement.getAsJsonObject().getAsJsonObject("API");
        for (String biz : apiJson.keySet())
            for (JsonElement tmpE : apiJson.get(biz).getAsJsonArray())
                apiGroupByName.put(tmpE.getAsString(), biz);
        propertyMapping = jsonElement.getAsJsonObject().getAsJsonObject("PropertyMapping");
        JsonElement filterTopics = jsonElement.getAsJsonObject().getAsJsonArray("FilterTopicName");
        if (filterTopics != null && filterTopics.isJsonArray()) {
            Gson gson = new Gson();
            this.filterTopics = gson.fromJson(filterTopics, ArrayList.class);
        }
        ExecutePoolHelper.getInstance().setCallback(this);
        // As in initialize, the group table is filled before this fetch so getProperties can be
        // resolved.
        handleMqtt(new MQTTObject("getProperties",""),null);

    }

    /**
     * Queue size reports from the pool are ignored.
     */
    @Override
    public void onQueueSize(int queueSize) {

    }
}
