/*
 * Singleton that carries schedule and cached-map requests between screens and the module
 * launcher's data connector, and fans each result out to registered AppointmentListener objects.
 * Most load methods serialize a ModuleObject with Gson, send it through
 * launcher.getDataConnector().request, and turn the reply or error into a listener callback, often
 * passing null on failure. Schedule writes go through sendSched, whose tag maps the outcome to
 * onSchedAdded, onSchedModified, onSchedDeleted or onSchedEvent. Pushed schedule lists arrive in
 * receiveData and are compared by size against the last loaded list. The instance registers itself
 * as the launcher's data receiver on construction and again on init.
 */
package com.obrinex.module.appointment_v1;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v1.bean.Block;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v1.bean.MultiMap;
import com.obrinex.module.appointment_v1.bean.Pos;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.module.appointment_v1.bean.SchedAction;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import logging.ErrorLogger;
import logging.Logger;

public class AppointmentManager implements DataChannel {
    private static AppointmentManager instance;
    private ModuleLauncher launcher;
    /**
     * Last list from loadSchedules, the only method that assigns it. receiveData compares pushed
     * sizes against it and treats null as size 0.
     */
    private ArrayList<Sched> scheds = null;
    private String tag = "AppointmentVM";
    /**
     * Registration order matters, because loadMapSet notifies only the last-added listener.
     * addListener skips duplicates.
     */
    private List<AppointmentListener> listeners;
    private MultiMap multiMap;
    /**
     * Milliseconds before the feature-mode onSchedsLoaded post. The posted runnable sets it to 0,
     * so every later load on this instance delivers without the 2000 ms wait.
     */
    private long delay = 2000;
    /**
     * Start hour, start minute, end hour and end minute of the last enabled block seen by
     * isInBlockTime. Block "22:30"–"06:00" gives {22, 30, 6, 0}.
     */
    protected int[] blockTimes = new int[4];

    /**
     * Returns false for a null block, an empty start or end, or an enable flag that is null or 0.
     * Otherwise it splits the start and end at ':' (both must contain one, or the index throws),
     * stores them in blockTimes, and range-tests the schedule's hour and minute. sched must be
     * non-null once these checks pass.
     */
    private boolean isInBlockTime(Block block, Sched sched) {
        if (block == null) {
            return false;
        }
        if (TextUtils.isEmpty(block.getStart()) || TextUtils.isEmpty(block.getEnd())) {
            return false;
        }
        if (block.getEnable() == null) {
            return false;
        }
        if (block.getEnable().intValue() == 0) {
            return false;
        }
        // blockTimes is filled before the range test, so getBlockTimes reflects this block even
        // when the schedule falls outside it.
        int shour = Integer.parseInt(block.getStart().split(":")[0]);
        int sminute = Integer.parseInt(block.getStart().split(":")[1]);
        int ehour = Integer.parseInt(block.getEnd().split(":")[0]);
        int eminute = Integer.parseInt(block.getEnd().split(":")[1]);
        this.blockTimes[0] = shour;
        this.blockTimes[1] = sminute;
        this.blockTimes[2] = ehour;
        this.blockTimes[3] = eminute;
        Date ctime = DateUtils.parseDate(sched.getHour() + ":" + sched.getMinute(), "HH:mm");
        Date sDate = DateUtils.parseDate(block.getStart(), "HH:mm");
        Date eDate = DateUtils.parseDate(block.getEnd(), "HH:mm");
        if (isTimeInRange(ctime, sDate, eDate)) {
            return true;
        }
        return false;
    }

    /**
     * Compares full Date values, so all three must be parsed the same way from "HH:mm". When start
     * equals end, begin.after(end) is false and the same-day test can never pass, so the range is
     * empty.
     */
    protected static boolean isTimeInRange(Date nowDate, Date startDate, Date endDate) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowDate);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startDate);

        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        // The range spans midnight
        if (begin.after(end)) {
            // Overnight case: a time from the start (an equal hour and minute counts) up to the
            // parsed 24:00 is in range. Anything else is in range only from 00:00 up to, but not
            // including, the end. With 22:00–06:00, 23:00 and 05:00 are in range, and 06:00 and
            // 12:00 are out.
            Calendar twentyfours= Calendar.getInstance();
            twentyfours.setTime(DateUtils.parseDate("24:00","HH:mm"));
            Calendar zero=Calendar.getInstance();
            zero.setTime(DateUtils.parseDate("00:00","HH:mm"));
            if (!(date.after(begin) || (nowDate.getHours() == startDate.getHours() && nowDate.getMinutes() == startDate.getMinutes())) || !date.before(twentyfours)) {
                return (date.after(zero) || (nowDate.getHours() == 0 && nowDate.getMinutes() == 0)) && date.before(end);
            }
            return true;
        }
        // In a same-day range the start is included and the end excluded. With 09:00–17:00, 09:00
        // is in range and 17:00 is not, as with an overnight range.
        return !date.before(begin) && date.before(end);
    }

    /**
     * Reads the compact schedule array into Sched objects. A root that is not an array, or an
     * element that is not an object, throws from getAsJsonArray or getAsJsonObject.
     */
    private ArrayList<Sched> parseSchedules(String jsonStr) {
        JsonParser parser = new JsonParser();
        JsonArray Jarray = parser.parse(jsonStr).getAsJsonArray();
        ArrayList<Sched> tempScheds = new ArrayList();
        if (Jarray != null && Jarray.isJsonArray()) {
            for (JsonElement obj : Jarray) {
                JsonObject gsonObj = obj.getAsJsonObject();
                if (gsonObj != null && gsonObj.isJsonObject()) {
                    Sched sched = new Sched();
                    // e, r, h, m, tr and s are required, because a missing key makes get return
                    // null and the getAs call throw. idx, mnn, mi and sta are optional.
                    sched.setEnable(gsonObj.get("e").getAsInt());
                    sched.setRepeat(gsonObj.get("r").getAsString());
                    sched.setHour(gsonObj.get("h").getAsInt());
                    sched.setMinute(gsonObj.get("m").getAsInt());
                    sched.setTrigger(gsonObj.get("tr").getAsString());
                    sched.setSid(gsonObj.get("s").getAsString());
                    if (gsonObj.has("idx")) {
                        sched.setIndex(gsonObj.get("idx").getAsInt());
                    }

                    if (gsonObj.has("mnn")) {
                        sched.setMapNickName(gsonObj.get("mnn").getAsString());
                    }

                    if (gsonObj.has("mi")) {
                        sched.setMid(gsonObj.get("mi").getAsString());
                    }

                    if (gsonObj.has("sta")) {
                        sched.setState(gsonObj.get("sta").getAsInt());
                    }
                    // The cleaning fields become a SchedAction named "clean" whose JSON string
                    // holds type, subtype, areaName and content.
                    SchedAction action = new SchedAction();
                    Map map = new HashMap();
                    action.setName("clean");
                    // ty is required and is turned from a code into a mode name. sendSched turns
                    // it back with toModeCode in encodeContentType.
                    map.put("type", ResponseUtils.toModeName(gsonObj.get("ty").getAsString()));
                    if (gsonObj.has("sub")) {
                        map.put("subtype", gsonObj.get("sub").getAsString());
                    }
                    if (gsonObj.has("an")) {
                        map.put("areaName", gsonObj.get("an").getAsString());
                    }
                    if (gsonObj.has("content")) {
                        map.put("content", gsonObj.get("content").getAsString());
                    }
                    action.setJsonStr(new Gson().toJson(map));
                    sched.setContent(action);
                    tempScheds.add(sched);
                }
            }
        }
        return tempScheds;
    }

    /**
     * In feature mode, parses the action JSON, replaces its "type" mode name with the code from
     * ResponseUtils.toModeCode, and writes the string back. It changes sched in place and returns
     * the same object. The Sched must have content, and JSON without a "type" member throws.
     */
    private Sched encodeContentType(Sched sched) {
        if (isFeatureEnabled()) {
            String contentTypeId = sched.getContent().getJsonStr();
            if (!TextUtils.isEmpty(contentTypeId)) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(contentTypeId);
                if (element != null && element.isJsonObject()) {
                    String encodeType = ResponseUtils.toModeCode(element.getAsJsonObject().get("type").getAsString());
                    element.getAsJsonObject().addProperty("type", encodeType);
                    String encodeStr = element.toString();
                    sched.getContent().setJsonStr(encodeStr);
                }
            }
        }
        return sched;
    }

    /**
     * Selects the schedule wire format throughout this class. true means the compact array read by
     * parseSchedules and an encoded type on send. false means plain Gson Sched lists, and
     * receiveData then ignores every push.
     */
    private boolean isFeatureEnabled() {
        return LanguageProvider.getInstance().isFeatureEnabled();
    }

    public void blockRemoveListener(AppointmentListener listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * add, delete and modify differ only in the act value written into the Sched and the tag that
     * routes the reply. A null sched sends nothing and fires no callback.
     */
    public void addSched(Sched sched) {
        if (sched != null) {
            sched.setAct("add");
            sendSched(sched, AppointmentListener.TAG_ADD_SCHED);
        }
    }

    public void deleteSched(Sched sched) {
        if (sched != null) {
            sched.setAct("del");
            sendSched(sched, AppointmentListener.TAG_DEL_SCHED);
        }
    }

    public void modifySched(Sched sched) {
        if (sched != null) {
            sched.setAct("mod");
            sendSched(sched, AppointmentListener.TAG_MOD_SCHED);
        }
    }

    /**
     * Sends getSched with an empty payload. In feature mode the reply is parsed by parseSchedules
     * and delivered later through a posted runnable. Otherwise it is decoded as a Sched list and
     * delivered at once.
     */
    public void loadSchedules() {
        ModuleObject schedObj = new ModuleObject(new MQTTObject(AppointmentKeys.CMD_GET_SCHED, ""));
        this.launcher.getDataConnector().request(new Gson().toJson(schedObj), new ResultCallback() {

            @Override
            public void onSuccess(String realData) {
                try {
                    if (AppointmentManager.this.isFeatureEnabled()) {
                        // If parsing throws, listeners get onSchedEvent instead, and nothing is
                        // posted.
                        AppointmentManager.this.scheds = parseSchedules(realData);
                        Logger.e(AppointmentManager.this.tag, "==scheds==get==" + AppointmentManager.this.scheds.size());
                    } else {
                        // Gson yields null for an empty reply, so listeners can receive a null
                        // list on this path. An exception thrown by a listener here is also caught
                        // below and reported as onSchedEvent.
                        AppointmentManager.this.scheds = (ArrayList) new Gson().fromJson(realData, new TypeToken<ArrayList<Sched>>() {
                        }.getType());
                        if (AppointmentManager.this.listeners != null) {
                            for (AppointmentListener listener : AppointmentManager.this.listeners) {
                                listener.onSchedsLoaded(AppointmentManager.this.scheds);
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    // A parse failure reuses the error path with code 0 and no message, so
                    // listeners get onSchedEvent(TAG_GET_SCHED) and nothing is posted.
                    onError(0, null);
                    return;
                }
                // The flag is checked again so the non-feature path, which has already notified,
                // does not notify twice.
                if (AppointmentManager.this.listeners != null && AppointmentManager.this.isFeatureEnabled()
                        && AppointmentManager.this.scheds != null) {
                    // A shallow copy is posted, so release() clearing scheds during the delay does
                    // not empty the list listeners receive.
                    final ArrayList<Sched> s = (ArrayList) AppointmentManager.this.scheds.clone();
                    // new Handler() binds to the looper of the thread that runs onSuccess, so that
                    // thread must have one.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            AppointmentManager.this.delay = 0;
                            if (AppointmentManager.this.listeners != null) {
                                for (AppointmentListener listener : AppointmentManager.this.listeners) {
                                    listener.onSchedsLoaded(s);
                                }
                            }
                        }
                    }, AppointmentManager.this.delay);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (AppointmentManager.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onSchedEvent(AppointmentListener.TAG_GET_SCHED);
                    }
                }
            }
        });
    }

    /**
     * Every listener gets onBeforeSend before the content is encoded and sent. On success, the
     * action tag picks the callback, compared ignoring case, and an unknown tag fires none. On
     * failure, onSchedEvent always receives the tag.
     */
    protected void sendSched(Sched sched, final String action) {
        if (sched != null) {
            List<AppointmentListener> list = this.listeners;
            if (list != null) {
                for (AppointmentListener listener : list) {
                    listener.onBeforeSend();
                }
            }
            // Runs after onBeforeSend. In feature mode the caller's Sched keeps the type code, not
            // the mode name, once this returns.
            encodeContentType(sched);
            // The whole Sched, including its act value, becomes the setSched payload when the
            // ModuleObject is serialized.
            ModuleObject schedObj = new ModuleObject(new MQTTObject(AppointmentKeys.CMD_SET_SCHED, sched));
            this.launcher.getDataConnector().request(new Gson().toJson(schedObj), new ResultCallback() {

                @Override
                public void onSuccess(String realData) {
                    if (AppointmentManager.this.listeners != null) {
                        if (AppointmentListener.TAG_ADD_SCHED.equalsIgnoreCase(action)) {
                            for (AppointmentListener listener : AppointmentManager.this.listeners) {
                                listener.onSchedAdded();
                            }
                        } else if (AppointmentListener.TAG_MOD_SCHED.equalsIgnoreCase(action)) {
                            for (AppointmentListener listener2 : AppointmentManager.this.listeners) {
                                listener2.onSchedModified();
                            }
                        } else if (AppointmentListener.TAG_DEL_SCHED.equalsIgnoreCase(action)) {
                            for (AppointmentListener listener3 : AppointmentManager.this.listeners) {
                                listener3.onSchedDeleted();
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (AppointmentManager.this.listeners != null) {
                        for (AppointmentListener listener : AppointmentManager.this.listeners) {
                            listener.onSchedEvent(action);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the instance lazily. After release() clears the static field, the next call builds a
     * fresh instance with no listeners, and that instance registers itself with the launcher.
     */
    public static AppointmentManager getInstance() {
        if (instance == null) {
            instance = new AppointmentManager();
        }
        return instance;
    }

    /**
     * Registering here means pushes reach receiveData from creation on, before any listener is
     * added.
     */
    private AppointmentManager() {
        this.listeners = new ArrayList();
        this.launcher = ModuleLauncher.getInstance();
        this.launcher.setDataReceiver(this);
    }

    /** Takes the launcher's pushes (onSched) again, which another screen's receiver may have taken. */
    public void init() {
        this.launcher.setDataReceiver(this);
    }

    public void addListener(AppointmentListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Fulfils DataChannel by handing the command to Dispatcher with this manager as the channel.
     */
    @Override
    public void sendRequest(String cmd, ResultCallback callback) {
        Dispatcher.dispatch(this, cmd, callback);
    }

    /**
     * Drops the static instance and empties the listener and schedule lists in place. It does not
     * reset the launcher's data receiver. Callbacks still pending on this object then loop over an
     * empty listener list, so they reach no one.
     */
    public void release() {
        instance = null;
        List<AppointmentListener> list = this.listeners;
        if (list != null) {
            list.clear();
        }
        ArrayList<Sched> arrayList = this.scheds;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    /**
     * Fetches the cached block window and reports onBlockLoaded(true, inBlock) for the given
     * schedule. An unreadable reply is logged and treated as a null block, which gives inBlock
     * false. A failed request reports (false, false).
     */
    public void loadBlock(final Sched sched) {
        ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_BLOCK));
        this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                Block block = null;
                try {
                    block = new Gson().fromJson(data, Block.class);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                Block blockInfo = block;
                for (AppointmentListener listener : AppointmentManager.this.listeners) {
                    listener.onBlockLoaded(true, AppointmentManager.this.isInBlockTime(blockInfo, sched));
                }
            }

            @Override
            public void onError(int code, String message) {
                for (AppointmentListener listener : AppointmentManager.this.listeners) {
                    listener.onBlockLoaded(false, false);
                }
            }
        });
    }


    /**
     * Unlike the other loaders, this delivers only to the most recently added listener. An
     * unreadable reply or a request error passes null, and with no listeners nothing is delivered.
     */
    public void loadMapSet() {
        ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_MAIN_MAPSET));
        this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                MapSet set = null;
                if (AppointmentManager.this.listeners != null) {
                    try {
                        set = new Gson().fromJson(data, MapSet.class);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    if (AppointmentManager.this.listeners.size() > 0) {
                        AppointmentManager.this.listeners.get(AppointmentManager.this.listeners.size() - 1).onMapSet(set);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (AppointmentManager.this.listeners != null && AppointmentManager.this.listeners.size() > 0) {
                    AppointmentManager.this.listeners.get(AppointmentManager.this.listeners.size() - 1).onMapSet(null);
                }
            }
        });
    }

    /**
     * Handles launcher pushes, and only the onSched key is acted on. The pushed list's size is
     * compared with scheds: larger fires onSchedAdded, equal fires onSchedModified, and smaller
     * fires onSchedDeleted. For example, 3 loaded and 4 pushed gives onSchedAdded. scheds is not
     * updated here, so later pushes compare against the same count until loadSchedules runs again.
     * A push that parseSchedules cannot read throws out of this method.
     */
    @Override
    public void receiveData(String key, String value) {
        Logger.e("AppointmentVM", "receiveData: " + key + "=====" + value);
        if (!isFeatureEnabled() || this.listeners == null) {
            return;
        }
        if (key.equals(AppointmentKeys.CMD_ON_SCHED)) {
            int tempSchedsSize = 0;
            ArrayList<Sched> tempScheds = parseSchedules(value);
            int schedsSize = this.scheds != null ? this.scheds.size() : 0;
            if (tempScheds != null) {
                tempSchedsSize = tempScheds.size();
            }
            Logger.e(this.tag, "=schedsSize==" + schedsSize + "===tempSchedsSize===" + tempSchedsSize);
            if (tempSchedsSize > schedsSize) {
                for (AppointmentListener listener : this.listeners) {
                    listener.onSchedAdded();
                }
            } else if (tempSchedsSize == schedsSize) {
                for (AppointmentListener listener2 : this.listeners) {
                    listener2.onSchedModified();
                }
            } else if (tempSchedsSize < schedsSize) {
                for (AppointmentListener listener3 : this.listeners) {
                    listener3.onSchedDeleted();
                }
            }
        }
    }

    /**
     * The result reaches listeners through the task's Handler, not on the thread that runs the
     * connector callback.
     */
    public void loadMapInfo() {
        new MapInfoTask().execute(new Void[0]);
    }

    /**
     * state follows the message codes: 1 before the request, 2 after a reply and 3 after an error.
     */
    class MapInfoTask extends AsyncTask<Void, Void, Void> {
        int state;
        /**
         * Built when the task is constructed in loadMapInfo, so it runs on the calling thread,
         * which must have a looper. Message 2 passes mapInfo, which is null if parsing failed.
         * Message 3 passes null.
         */
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        for (AppointmentListener listener : AppointmentManager.this.listeners) {
                            listener.onMapInfo(MapInfoTask.this.mapInfo);
                        }
                        return;
                    case 3:
                        for (AppointmentListener listener2 : AppointmentManager.this.listeners) {
                            listener2.onMapInfo(null);
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        MapInfo mapInfo = null;

        MapInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            this.state = 1;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (AppointmentManager.this.listeners == null) {
                cancel(true);
                return null;
            }
            ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_MAIN_MAPINFO));
            // doInBackground returns right after issuing the request. mapInfo is assigned in the
            // callback before message 2 is sent, so the handler reads it only after assignment.
            AppointmentManager.this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

                @Override
                public void onSuccess(String data) {
                    if (AppointmentManager.this.listeners != null) {
                        try {
                            MapInfoTask.this.mapInfo = new Gson().fromJson(data, MapInfo.class);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        MapInfoTask.this.state = 2;
                        MapInfoTask.this.handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (AppointmentManager.this.listeners != null) {
                        MapInfoTask.this.state = 3;
                        MapInfoTask.this.handler.sendEmptyMessage(3);
                    }
                }
            });
            return null;
        }
    }

    /**
     * An unreadable reply is logged and null is delivered to every listener. A request error also
     * delivers null.
     */
    public void loadMapState() {
        ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_MAP_STATE));
        this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                if (AppointmentManager.this.listeners != null) {
                    MapState state = null;
                    try {
                        state = new Gson().fromJson(data, MapState.class);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onMapState(state);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (AppointmentManager.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onMapState(null);
                    }
                }
            }
        });
    }

    /**
     * Also keeps the result for getMultiMap. An unreadable reply leaves the previous multiMap in
     * place and delivers it again. A request error delivers null but does not clear the field.
     */
    public void loadMultiMap() {
        ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_MULTI_LAYER_MAP));
        this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                if (AppointmentManager.this.listeners != null) {
                    try {
                        AppointmentManager.this.multiMap = new Gson().fromJson(data, MultiMap.class);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onMultiMap(AppointmentManager.this.multiMap);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (AppointmentManager.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onMultiMap(null);
                    }
                }
            }
        });
    }

    /**
     * Same pattern as loadMapState: both an unreadable reply and a request error give every
     * listener a null Pos.
     */
    public void loadPos() {
        ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_POS));
        this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                if (AppointmentManager.this.listeners != null) {
                    Pos pos = null;
                    try {
                        pos = new Gson().fromJson(data, Pos.class);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onPos(pos);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (AppointmentManager.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onPos(null);
                    }
                }
            }
        });
    }

    /**
     * A request error delivers a new AdvancedMode with enable 0 rather than null. An unreadable
     * reply still delivers null.
     */
    public void loadAdvancedMode() {
        ModuleObject total = new ModuleObject(new ModuleDataObject("get_cache_data", AppointmentKeys.KEY_ADVANCED_MODE));
        this.launcher.getDataConnector().request(new Gson().toJson(total), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                if (AppointmentManager.this.listeners != null) {
                    AdvancedMode mode = null;
                    try {
                        mode = new Gson().fromJson(data, AdvancedMode.class);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                    for (AppointmentListener listener : AppointmentManager.this.listeners) {
                        listener.onAdvancedMode(mode);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                AdvancedMode mode = new AdvancedMode();
                mode.setEnable(0);
                for (AppointmentListener listener : AppointmentManager.this.listeners) {
                    listener.onAdvancedMode(mode);
                }
            }
        });
    }

    /**
     * Returns the live array, not a copy. It stays all zero until an enabled block with start and
     * end has been checked.
     */
    public int[] getBlockTimes() {
        return this.blockTimes;
    }

    public MultiMap getMultiMap() {
        return this.multiMap;
    }
}
