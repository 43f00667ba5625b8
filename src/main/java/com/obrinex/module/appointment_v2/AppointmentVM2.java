/*
 * Acts as a single shared hub for appointment screens: it sends JSON requests through the
 * launcher's data connector and fans the parsed replies out to every registered AppointCallback.
 * Each request wraps either a ModuleDataObject (cache lookups such as map info, block, map state)
 * or an MQTTObject (commands such as getSched_V2, setSched_V2, getPos) in a ModuleObject and
 * serializes it with Gson. Replies arrive on ResultCallback, which fills shared fields (scheds,
 * blockTimes, multiLayerMap, deleteStatus, robotName) that getters expose afterwards. Pushed
 * schedule changes come in through receiveData, which compares the new schedule count with the
 * cached scheds list to choose onReset, onSuccess or onCancel. reset() drops the instance so the
 * next getInstance() builds and registers a fresh one.
 */
package com.obrinex.module.appointment_v2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v2.bean.Block;
import com.obrinex.module.appointment_v2.bean.MapDeleteStatus;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v2.bean.MultiMap;
import com.obrinex.module.appointment_v2.bean.Pos;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.SchedAction;
import com.obrinex.module_sdk.bean.robotbean.SchedActionV2;
import com.obrinex.module_sdk.bean.robotbean.SchedV2;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import logging.ErrorLogger;
import logging.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements DataChannel so the launcher can deliver pushed data to receiveData and requests can
 * be routed through sendRequest.
 */
public class AppointmentVM2 implements DataChannel {
    /**
     * Created on the first getInstance() call and set back to null by reset().
     */
    private static AppointmentVM2 instance;
    /**
     * Last known schedule list. It stays null until requestScheds or an onSched_V2 push fills it,
     * and its size is the baseline that receiveData compares against.
     */
    private ArrayList<Sched> scheds = null;
    private String logTag = "AppointmentVM";
    /**
     * Delay in milliseconds before the connected path of requestScheds notifies listeners. The
     * first delivery waits 2000 ms, and the posted runnable then sets this to 0, so later requests
     * post with no delay.
     */
    private long refreshDelay = 2000;
    private MapDeleteStatus deleteStatus;
    private ModuleLauncher launcher;

    /**
     * Holds start hour, start minute, end hour and end minute of the last enabled block seen by
     * isSchedInBlock. Every entry is 0 until that happens.
     */
    protected int[] blockTimes = new int[4];
    /**
     * Kept in registration order. Most callbacks notify every entry, but requestMapSet notifies
     * only the last one.
     */
    private List<AppointCallback> listeners;
    private MultiMap multiLayerMap;
    /**
     * Chooses the V2 action names (getSched_V2, setSched_V2) and the V2 parsers. It starts as
     * true.
     */
    private boolean useSchedV2 = true;
    /**
     * Empty until requestRobotInfo succeeds, and kept unchanged when that request fails.
     */
    private String robotName = "";

    /**
     * Registering as data receiver here means pushes reach receiveData as soon as the instance
     * exists.
     */
    private AppointmentVM2() {
        listeners = new ArrayList<>();
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    public static AppointmentVM2 getInstance() {
        if (instance == null) {
            instance = new AppointmentVM2();
        }
        return instance;
    }

    /**
     * This flag decides between compact-key parsing and direct Gson parsing in requestScheds. It
     * also gates receiveData and the type encoding done before sends.
     */
    private boolean isConnected() {
        return LanguageProvider.getInstance().isConnected();
    }

    /**
     * Fetches the main map info from the data cache and delivers it on the Handler's thread. The
     * reply comes back through ResultCallback, possibly after doInBackground has already returned.
     */
    class MapInfoTask extends AsyncTask<Void, Void, Void> {

        /**
         * Set to 1 before execution, 2 when a reply arrives and 3 on error. It is never read in
         * this class.
         */
        int state;

        /**
         * Built with the no-argument Handler constructor when the task object is created, so it is
         * bound to the Looper of the thread that calls loadMapInfo. What 2 means is success and 3
         * means error.
         */
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 2:

                        // mapInfo may still be null here if the reply could not be parsed, because
                        // the success path sends message 2 regardless.
                        for (AppointCallback listener : listeners)
                            listener.onMapInfoV2Loaded(mapInfo);
                        break;
                    case 3:

                        for (AppointCallback listener : listeners)
                            listener.onMapInfoV2Loaded(null);
                        break;
                }
            }
        };
        private MapInfoV2 mapInfo = null;

        @Override
        protected Void doInBackground(Void... voids) {
            // Nothing is fetched inside the background thread itself: the request is handed to the
            // connector and the method returns at once.
            if (listeners == null) {
                cancel(true);
                return null;
            }
            ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", "CALCED_main_mapinfo_data"));
            launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                @Override
                public void onError(int errno, String errstr) {
                    if (listeners == null)
                        return;
                    state = 3;
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onSuccess(String response) {
                    if (listeners == null)
                        return;
                    try {
                        // If parsing throws, mapInfo stays null and listeners receive null through
                        // message 2, the same result as the error path.
                        mapInfo = new Gson().fromJson(response, MapInfoV2.class);
                    } catch (Exception e) {
                        ErrorLogger.log(e);

                    }
                    state = 2;
                    handler.sendEmptyMessage(2);
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {

            state = 1;
        }
    }

    /**
     * Returns true when the schedule's hour:minute falls inside an enabled block window. As a side
     * effect it overwrites blockTimes with the window's start and end numbers before comparing.
     */
    private boolean isSchedInBlock(Block block, Sched sched) {
        if (block == null) {//方案调度未在禁区内
            return false;
        }
        // A missing block, empty times, a null enable flag or an enable of 0 all return false and
        // leave blockTimes unchanged.
        if (TextUtils.isEmpty(block.getStart()) || TextUtils.isEmpty(block.getEnd()) || block.getEnable() == null || block.getEnable() == 0) {
            return false;
        }
        // Start and end must be "H:M" strings with a colon and digits on both sides; anything else
        // throws here. Example: start "22:30" gives sh=22 and sm=30.
        int sh = Integer.parseInt(block.getStart().split(":")[0]);
        int sm = Integer.parseInt(block.getStart().split(":")[1]);
        int eh = Integer.parseInt(block.getEnd().split(":")[0]);
        int em = Integer.parseInt(block.getEnd().split(":")[1]);
        blockTimes[0] = sh;
        blockTimes[1] = sm;
        blockTimes[2] = eh;
        blockTimes[3] = em;
        int hour = sched.getHour();
        int minute = sched.getMinute();
        String start = block.getStart();
        String end = block.getEnd();

        // The schedule time is rebuilt as unpadded text, for example hour 9 and minute 5 become
        // "9:5", and parsed with the same "HH:mm" pattern as the block bounds.
        Date currentTime = DateUtils.parseDate(hour + ":" + minute, "HH:mm");
        Date bookingStartTime = DateUtils.parseDate(start, "HH:mm");
        Date bookingEndTime = DateUtils.parseDate(end, "HH:mm");

        // Example: block 22:00 to 06:00 with a schedule at 23:30 takes the wrap-around branch of
        // isTimeInRange and returns true.
        return isTimeInRange(currentTime, bookingStartTime, bookingEndTime);
    }

    /**
     * 待解析方案
     */
    private ArrayList<Sched> parseSchedList(String cache) {

        // Decodes the compact-key V1 schedule array. The keys e, r, h, m, tr, s and ty must be
        // present, because get() on a missing key returns null and the getAs call then throws. The
        // keys idx, mnn, mi and sta are optional.
        JsonParser parser = new JsonParser();
        JsonArray jArray = parser.parse(cache).getAsJsonArray();


        ArrayList<Sched> cleanSchedList = new ArrayList<>();
        // getAsJsonArray above already throws when the root is not an array, so parsing only
        // reaches this point with an array.
        if (jArray != null && jArray.isJsonArray()) {
            for (JsonElement object : jArray) {

                JsonObject obj = object.getAsJsonObject();
                if (obj != null && obj.isJsonObject()) {
                    Sched sched = new Sched();
                    sched.setEnable(obj.get("e").getAsInt());
                    sched.setRepeat(obj.get("r").getAsString());
                    sched.setHour(obj.get("h").getAsInt());
                    sched.setMinute(obj.get("m").getAsInt());
                    sched.setTrigger(obj.get("tr").getAsString());
                    sched.setSid(obj.get("s").getAsString());
                    if (obj.has("idx")) {
                        sched.setIndex(obj.get("idx").getAsInt());
                    }
                    if (obj.has("mnn")) {
                        sched.setMapNickName(obj.get("mnn").getAsString());
                    }
                    if (obj.has("mi")) {
                        sched.setMid(obj.get("mi").getAsString());
                    }
                    if (obj.has("sta")) {
                        sched.setState(obj.get("sta").getAsInt());
                    }
                    SchedAction schedAction = new SchedAction();
                    Map<String, String> schedContent = new HashMap<>();
                    schedAction.setName("clean");
                    // Turns the wire code into a mode name. encodeSchedType applies toModeCode to
                    // turn it back before a send.
                    schedContent.put("type", ResponseUtils.toModeName(obj.get("ty").getAsString()));
                    if (obj.has("sub")) {
                        schedContent.put("subtype", obj.get("sub").getAsString());
                    }
                    if (obj.has("an")) {
                        schedContent.put("areaName", obj.get("an").getAsString());
                    }
                    if (obj.has("content")) {
                        schedContent.put("content", obj.get("content").getAsString());
                    }

                    // The action content becomes a flat JSON string, for example {"type":"<mode
                    // name>","subtype":"..."} with only the optional keys that were present.
                    schedAction.setJsonStr(new Gson().toJson(schedContent));
                    sched.setContent(schedAction);

                    cleanSchedList.add(sched);
                }
            }
        }
        return cleanSchedList;
    }

    /**
     * 待解析方案
     */
    private ArrayList<SchedV2> parseSchedV2List(String cache) {

        // Uses the same top-level keys as parseSchedList, but here the clean details sit in a
        // nested "content" object that holds ty, sub, an and value.
        JsonParser parser = new JsonParser();
        JsonArray jArray = parser.parse(cache).getAsJsonArray();


        ArrayList<SchedV2> cleanSchedList = new ArrayList<>();
        if (jArray != null && jArray.isJsonArray()) {
            for (JsonElement object : jArray) {

                JsonObject obj = object.getAsJsonObject();
                if (obj != null && obj.isJsonObject()) {
                    SchedV2 sched = new SchedV2();
                    sched.setEnable(obj.get("e").getAsInt());
                    sched.setRepeat(obj.get("r").getAsString());
                    sched.setHour(obj.get("h").getAsInt());
                    sched.setMinute(obj.get("m").getAsInt());
                    sched.setTrigger(obj.get("tr").getAsString());
                    sched.setSid(obj.get("s").getAsString());
                    if (obj.has("idx")) {
                        sched.setIndex(obj.get("idx").getAsInt());
                    }
                    if (obj.has("mnn")) {
                        sched.setMapNickName(obj.get("mnn").getAsString());
                    }
                    if (obj.has("mi")) {
                        sched.setMid(obj.get("mi").getAsString());
                    }
                    if (obj.has("sta")) {
                        sched.setState(obj.get("sta").getAsInt());
                    }
                    JsonObject jsonObject;
                    SchedActionV2 actionV2 = new SchedActionV2();
                    SchedActionV2.Content content = new SchedActionV2.Content();
                    // Without "content" the action stays unnamed and no JsonStr is attached, so
                    // the SchedV2 carries an empty action.
                    if (obj.has("content")) {
                        Map<String, String> schedContent = new HashMap<>();
                        // "content" must be a JSON object; a string or array value throws here.
                        jsonObject = obj.get("content").getAsJsonObject();
                        actionV2.setName("clean");
                        if (jsonObject.has("ty")) {
                            content.setType(ResponseUtils.toModeName(jsonObject.get("ty").getAsString()));
                        }
                        if (jsonObject.has("sub")) {
                            content.setSubtype(jsonObject.get("sub").getAsString());
                        }
                        if (jsonObject.has("an")) {
                            content.setAreaName(jsonObject.get("an").getAsString());
                        }
                        if (jsonObject.has("value")) {
                            content.setValue(jsonObject.get("value").getAsString());
                        }
                        SchedActionV2.JsonStr2 jsonStr2 = new SchedActionV2.JsonStr2();
                        jsonStr2.setContent(content);
                        actionV2.setJsonStr(jsonStr2);
                    }


                    sched.setContent(actionV2);

                    cleanSchedList.add(sched);
                }
            }
        }
        return cleanSchedList;
    }

    /**
     * Compares times on the Calendar instants produced by parsing. The start is inclusive and the
     * end is exclusive. Example for 08:00 to 12:00: 08:00 gives true and 12:00 gives false. When
     * start equals end, no test time can be both at or after start and before end, so the result
     * is false.
     */
    protected static boolean isTimeInRange(Date testTime, Date startTime, Date endTime) {
        // 创建测试时间的Calendar实例
        Calendar testCalendar = Calendar.getInstance();
        testCalendar.setTime(testTime);

        // 创建起始时间的Calendar实例
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startTime);

        // 创建结束时间的Calendar实例
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endTime);

        // 检查起始时间是否晚于结束时间
        if (startCalendar.after(endCalendar)) {
            // 检查测试时间是否在起始时间至24:00之间，或在00:00至结束时间之间
            Calendar dayEndCalendar = Calendar.getInstance();
            dayEndCalendar.setTime(DateUtils.parseDate("24:00", "HH:mm"));
            Calendar dayStartCalendar = Calendar.getInstance();
            dayStartCalendar.setTime(DateUtils.parseDate("00:00", "HH:mm"));

            // after() is strict, so the hour and minute equality checks add the exact start (for
            // example 22:00) and exact midnight (00:00) to the window. Example for 22:00 to 06:00:
            // 05:59 is true, 06:00 is false and 21:59 is false.
            return (testCalendar.after(startCalendar) || (testTime.getHours() == startTime.getHours() && testTime.getMinutes() == startTime.getMinutes())) && testCalendar.before(dayEndCalendar)
                    || (testCalendar.after(dayStartCalendar) || testTime.getHours() == 0 && testTime.getMinutes() == 0) && testCalendar.before(endCalendar);
        } else {
            // 检查测试时间是否在起始时间之后且在结束时间之前
            return !testCalendar.before(startCalendar) && testCalendar.before(endCalendar);
        }
    }

    /**
     * Rewrites the "type" field in the content JSON with ResponseUtils.toModeCode, which is the
     * opposite direction of the decode used when parsing. This only happens while connected. The
     * sched is changed in place and the same object is returned.
     */
    private Sched encodeSchedType(Sched sched) {
        // Offline sends keep the type name as it is. When connected, the content JSON must contain
        // a "type" string or the get() call below throws.
        if (isConnected()) {
            String jsonStr = sched.getContent().getJsonStr();
            if (!TextUtils.isEmpty(jsonStr)) {
                JsonParser parser = new JsonParser();
                JsonElement jElement = parser.parse(jsonStr);
                if (jElement != null && jElement.isJsonObject()) {
                    // The passed Sched carries the encoded value afterwards, so applying this
                    // twice to the same object encodes an already-encoded value.
                    String oldType = jElement.getAsJsonObject().get("type").getAsString();
                    oldType = ResponseUtils.toModeCode(oldType);
                    jElement.getAsJsonObject().addProperty("type", oldType);
                    jsonStr = jElement.toString();
                    sched.getContent().setJsonStr(jsonStr);
                }
            }
        }

        return sched;
    }

    /**
     * 请求充电座位置
     */
    public void requestPos() {
        // Requests both the charger position and the robot position in one getPos call. Errors and
        // unparseable replies both reach listeners as null.
        List<String> typeList = Arrays.asList("chargePos", "deebotPos");
        ModuleObject object = new ModuleObject<MQTTObject>(new MQTTObject("getPos", typeList));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                if (listeners != null)
                    for (AppointCallback listener : listeners)
                        listener.onPosLoaded(null);
            }

            @Override
            public void onSuccess(String response) {
                if (listeners == null)
                    return;
                Pos pos = null;
                try {
                    pos = new Gson().fromJson(response, Pos.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                for (AppointCallback listener : listeners)
                    listener.onPosLoaded(pos);
            }
        });
    }

    /**
     * 请求机器信息(获取机器名称)
     */
    public void requestRobotInfo() {
        // Nothing is sent to listeners: success only stores the name for getRobotName, and an
        // error leaves the previous name in place.
        ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("robot", "robot_info"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {

            }

            @Override
            public void onSuccess(String response) {
                RobotInfoObject robotInfoObject = new Gson().fromJson(response, RobotInfoObject.class);
                robotName = robotInfoObject.getName();
            }
        });
    }

    /**
     * An error produces a synthetic AdvancedMode with enable set to 0 instead of null. A reply
     * that cannot be parsed produces null.
     */
    public void requestAdvancedMode() {
        ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", "CALCED_advancemode"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                AdvancedMode advancedMode = new AdvancedMode();
                advancedMode.setEnable(0);
                for (AppointCallback listener : listeners)
                    listener.onAdvancedModeLoaded(advancedMode);
            }

            @Override
            public void onSuccess(String response) {
                if (listeners == null)
                    return;
                AdvancedMode advancedMode = null;
                try {
                    advancedMode = new Gson().fromJson(response, AdvancedMode.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                for (AppointCallback listener : listeners)
                    listener.onAdvancedModeLoaded(advancedMode);
            }
        });
    }

    /**
     * 返回方案中的禁扫信息
     */
    public int[] getBlockTimes() {
        // Returns the live array rather than a copy, so its contents change with each later
        // isSchedInBlock call.
        return blockTimes;
    }

    /**
     * 返回机器名称
     */
    public String getRobotName() {
        return robotName;
    }

    /**
     * 请求地图删除状态
     */
    public void requestMapDeleteStatus() {
        // The result is stored in a field before it is delivered, so a reply that fails to parse
        // re-sends the previously stored status, or null if there was none.
        ModuleObject object = new ModuleObject<MQTTObject>(new MQTTObject("getMapDeleteStatus", ""));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                if (listeners != null)
                    for (AppointCallback listener : listeners)
                        listener.onMapDeleted(null);
            }

            @Override
            public void onSuccess(String response) {
                if (listeners == null)
                    return;
                try {
                    deleteStatus = new Gson().fromJson(response, MapDeleteStatus.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                for (AppointCallback listener : listeners)
                    listener.onMapDeleted(deleteStatus);
            }
        });
    }

    /**
     * 引导图正在使用的图信息
     */
    public void requestMapSet() {
        // Only the most recently added listener receives the map set. With no listeners the result
        // is dropped.
        ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", "CALCED_main_mapset_data"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                if (listeners == null)
                    return;
                if (listeners.size() > 0) {
                    listeners.get(listeners.size() - 1).onMapSetLoaded(null);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (listeners == null)
                    return;
                MapSet mapSet = null;
                try {
                    mapSet = new Gson().fromJson(response, MapSet.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                if (listeners.size() > 0) {
                    listeners.get(listeners.size() - 1).onMapSetLoaded(mapSet);
                }
            }
        });
    }

    public MultiMap getMultiLayerMap() {
        // Null until requestMultiLayerMap succeeds. A later reply that fails to parse keeps the
        // previous value.
        return multiLayerMap;
    }

    /**
     * 停止监听
     */
    public void removeListener(AppointCallback listener) {
        // Listeners are matched with equals(), as used by contains and remove.
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * 添加方案
     */
    public void addSched(Sched sched) {
        if (sched != null) {
            // The act value and the tag go together: the tag decides whether success in sendSched
            // raises onReset, onCancel or onSuccess.
            sched.setAct("add");
            sendSched(sched, "tag_add_sched");
        }
    }

    /**
     * 删除方案
     */
    public void deleteSched(Sched sched) {
        if (sched != null) {
            sched.setAct("del");
            sendSched(sched, "tag_del_sched");
        }
    }

    /**
     * 修改方案
     */
    public void modifySched(Sched sched) {
        if (sched != null) {
            sched.setAct("mod");
            sendSched(sched, "tag_mod_sched");
        }
    }

    /**
     * 获取已有计划任务
     */
    public void requestScheds() {
        // When connected, the reply is parsed with the compact-key parsers and delivered through a
        // delayed post. When offline, it is parsed by Gson using full field names and delivered
        // immediately.
        ModuleObject object = new ModuleObject<MQTTObject>(new MQTTObject(useSchedV2 ? "getSched_V2" : "getSched", ""));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                if (null != listeners) {
                    for (AppointCallback listener : listeners)
                        listener.onMessage("tag_get_sched");
                }
            }

            @Override
            public void onSuccess(String response) {

                try {
                    if(isConnected()){
                        if (useSchedV2) {
                            // The list is replaced before parsing, so a parse failure leaves
                            // scheds empty or partly filled rather than keeping the old entries.
                            scheds = new ArrayList<>();
                            ArrayList<SchedV2> tempScheV2s = parseSchedV2List(response);
                            if (tempScheV2s != null && !tempScheV2s.isEmpty()) {
                                for (SchedV2 tempScheV2 : tempScheV2s) {
                                    if (null != tempScheV2) {
                                        scheds.add(tempScheV2.getSched());
                                    }
                                }
                            }
                        } else {
                            scheds = parseSchedList(response);
                        }

                    }else {
                        if (useSchedV2) {
                            scheds = new ArrayList<>();
                            ArrayList<SchedV2> tempScheV2s = new Gson().fromJson(response, new TypeToken<ArrayList<SchedV2>>() {
                            }.getType());
                            if (tempScheV2s != null && !tempScheV2s.isEmpty()) {
                                for (SchedV2 tempScheV2 : tempScheV2s) {
                                    if (null != tempScheV2) {
                                        scheds.add(tempScheV2.getSched());
                                    }
                                }
                            }
                        } else {
                            scheds = new Gson().fromJson(response, new TypeToken<ArrayList<Sched>>() {
                            }.getType());
                        }

                        if (listeners != null) {
                            for (AppointCallback listener : listeners) {
                                listener.onSchedListLoaded(scheds);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parsing exception is reported exactly like a transport error: listeners
                    // get onMessage("tag_get_sched"), and the delayed delivery is skipped.
                    ErrorLogger.log(e);
                    onError(0, null);
                    return;
                }
                // isConnected() is checked again here, so the delayed delivery runs only if the
                // robot is still connected at this moment.
                if (null != listeners&&isConnected()) {
                    // The shallow copy keeps the delayed runnable's list fixed even if receiveData
                    // reassigns scheds or reset clears it in the meantime. The Sched objects
                    // themselves are still shared.
                    ArrayList<Sched> tempScheds = (ArrayList<Sched>) scheds.clone();
                    // new Handler() binds to the Looper of the thread running this callback, so
                    // the connector must deliver the reply on such a thread.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Zeroing the delay here makes only the first connected load wait 2000
                            // ms.
                            refreshDelay = 0;
                            if (listeners != null) {
                                for (AppointCallback listener : listeners)
                                    listener.onSchedListLoaded(tempScheds);
                            }
                        }
                    }, refreshDelay);
                }
            }
        });
    }


    /**
     * 发送操作请求并反馈结果
     */
    protected void sendSched(final Sched sched, final String tag) {
        // A null schedule sends nothing and notifies no one.
        if (sched != null) {
            if (listeners != null) {
                // onFinish fires before the request is even sent, not when the reply arrives.
                for (AppointCallback listener : listeners)
                    listener.onFinish();
            }
            encodeSchedType(sched);
            // In V2 mode the payload is sched.getSchedV2() rather than the Sched itself. The act
            // set by addSched, deleteSched or modifySched travels with whichever of the two is
            // sent.
            ModuleObject object = new ModuleObject<MQTTObject>(new MQTTObject(useSchedV2 ? "setSched_V2" : "setSched", useSchedV2 ? sched.getSchedV2() : sched));
            launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                @Override
                public void onError(int errno, String errstr) {
                    // Failures are reported with the same tag that was passed in, for example
                    // onMessage("tag_del_sched").
                    if (listeners != null)
                        for (AppointCallback listener : listeners)
                            listener.onMessage(tag);
                }

                @Override
                public void onSuccess(String response) {
                    if (listeners == null) {
                        return;
                    }

                    // The tags are compared without regard to case. A tag outside these three
                    // produces no notification on success.
                    if ("tag_add_sched".equalsIgnoreCase(tag)) {
                        for (AppointCallback listener : listeners) {
                            listener.onReset();
                        }
                    } else if ("tag_mod_sched".equalsIgnoreCase(tag)) {
                        for (AppointCallback listener : listeners) {
                            listener.onSuccess();
                        }
                    } else if ("tag_del_sched".equalsIgnoreCase(tag)) {
                        for (AppointCallback listener : listeners) {
                            listener.onCancel();
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加监听
     */
    public void addListener(AppointCallback listener) {
        // Adding the same listener twice has no effect, so each listener is notified at most once
        // per event.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * 发送请求
     */
    @Override
    public void sendRequest(String action, ResultCallback callback) {
        // Routes the request through Dispatcher with this object as the channel.
        Dispatcher.dispatch(this, action, callback);
    }

    @Override
    public void receiveData(String action, String response) {
        // Pushes are ignored entirely while disconnected, and any action other than onSched or
        // onSched_V2 is ignored too.
        LogUtil.e(AppointmentVM2.this.logTag, "receiveData: " + action + "=====" + response);
        if (isConnected()) {
            if(null == listeners){
                return;
            }
            // The V1 push is only counted and is never stored, so repeated V1 pushes keep
            // comparing against the same cached list.
            if (action.equals("onSched")) {
                ArrayList<Sched> tempScheds = parseSchedList(response);
                int schedsSize = scheds != null ? scheds.size() : 0;
                int tempSchedsSize = tempScheds != null ? tempScheds.size() : 0;
                LogUtil.e(AppointmentVM2.this.logTag, "=schedsSize==" + schedsSize + "===tempSchedsSize===" + tempSchedsSize);
                // Example: with 3 cached schedules, a push of 4 gives onReset, a push of 3 gives
                // onSuccess and a push of 2 gives onCancel. A null scheds counts as 0, so the
                // first non-empty push gives onReset.
                if (tempSchedsSize > schedsSize) {
                    if (null != listeners)
                        for (AppointCallback listener : listeners)
                            listener.onReset();
                } else if (tempSchedsSize == schedsSize) {
                    if (null != listeners)
                        for (AppointCallback listener : listeners)
                            listener.onSuccess();
                } else if (tempSchedsSize < schedsSize) {
                    if (null != listeners)
                        for (AppointCallback listener : listeners)
                            listener.onCancel();
                }
            } else if (action.equals("onSched_V2")) {
                // The old size must be captured before scheds is replaced, because the replacement
                // list is what it is compared against.
                int schedsSize = scheds != null ? scheds.size() : 0;
                scheds = new ArrayList<>();
                ArrayList<SchedV2> tempScheV2s = parseSchedV2List(response);
                if (tempScheV2s != null && !tempScheV2s.isEmpty()) {
                    for (SchedV2 tempScheV2 : tempScheV2s) {
                        if (null != tempScheV2) {
                            scheds.add(tempScheV2.getSched());
                        }
                    }
                }

                int tempSchedsSize = scheds != null ? scheds.size() : 0;
                LogUtil.e(AppointmentVM2.this.logTag, "=schedsSize==" + schedsSize + "===tempSchedsSize===" + tempSchedsSize);
                if (tempSchedsSize > schedsSize) {
                    if (null != listeners)
                        for (AppointCallback listener : listeners)
                            listener.onReset();
                } else if (tempSchedsSize == schedsSize) {
                    if (null != listeners)
                        for (AppointCallback listener : listeners)
                            listener.onSuccess();
                } else if (tempSchedsSize < schedsSize) {
                    if (null != listeners)
                        for (AppointCallback listener : listeners)
                            listener.onCancel();
                }
            }
        }
    }

    /**
     * Clearing rather than nulling listeners means callbacks still in flight on this old object
     * pass their null checks but find no one to notify. The next getInstance() builds a new object
     * that registers itself again.
     */
    public void reset() {
        instance = null;
        if (null != listeners) {
            listeners.clear();
        }
        if (null != scheds) {
            scheds.clear();
        }

    }

    /**
     * 查询禁扫信息
     */
    public void queryBlockStatus(final Sched sched) {
        // Results arrive through onMapEditModeChanged: an error gives (false, false), and success
        // gives true plus whether the schedule falls inside the block window. A block that fails
        // to parse stays null, so the second value is false.
        ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", "CALCED_block"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                for (AppointCallback listener : listeners)
                    listener.onMapEditModeChanged(false, false);
            }

            @Override
            public void onSuccess(String response) {
                Block block = null;
                try {
                    block = new Gson().fromJson(response, Block.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                for (AppointCallback listener : listeners)
                    listener.onMapEditModeChanged(true, isSchedInBlock(block, sched));
            }
        });
    }

    public void requestMapState() {
        // Errors and replies that cannot be parsed both reach listeners as a null MapState.
        ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", "CALCED_mapstate"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                if (listeners != null)
                    for (AppointCallback listener : listeners)
                        listener.onMapStateChanged(null);
            }

            @Override
            public void onSuccess(String response) {
                if (listeners == null) {
                    return;
                }
                MapState mapState = null;
                try {
                    mapState = new Gson().fromJson(response, MapState.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                for (AppointCallback listener : listeners) {
                    listener.onMapStateChanged(mapState);
                }
            }

        });
    }

    public void requestMultiLayerMap(){
        // The parsed map is kept in multiLayerMap for getMultiLayerMap as well as being sent to
        // listeners. An error sends null but leaves the stored map unchanged.
        ModuleObject object = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", "CALCED_multilayermap"));
        launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int errno, String errstr) {
                if (listeners != null)
                    for (AppointCallback listener : listeners) {
                        listener.onMultiMapLoaded(null);
                    }
            }

            @Override
            public void onSuccess(String response) {
                if (listeners == null)
                    return;
                try {
                    multiLayerMap = new Gson().fromJson(response, MultiMap.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                for (AppointCallback listener : listeners) {
                    listener.onMultiMapLoaded(multiLayerMap);
                }
            }
        });
    }

    /**
     * 引导图正在使用的图信息
     */
    public void loadMapInfo() {
        // Every call builds a new task, whose Handler binds to the calling thread, so this must be
        // called from a thread that has a Looper, such as the main thread.
        new MapInfoTask().execute();
    }
}
