/*
 * Acts as the single shared bridge between appointment screens and the robot for cleaning
 * schedules and the map data they need. Each public load or change method serializes a
 * ModuleObject with Gson, sends it through the launcher's data connector, and turns the callback
 * into calls on the registered AppointmentListeners (loadMapSet reaches only the last one added).
 * When RobotState2 reports ready, schedules travel in a compact keyed JSON form that parseScheds
 * expands and toDeviceSchedType reverses; otherwise Gson maps them directly. The instance
 * registers itself as the launcher's data receiver, so pushed onSched messages arrive in
 * receiveData and are compared against the list cached by loadScheds.
 */
package com.obrinex.module.appointment_v1;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.eco_tools.CodeConverter;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.log_system.logging.Logger;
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
import java.util.Iterator;
import java.util.List;

public class AppointmentVM2 implements DataChannel {
    /**
     * Start hour, start minute, end hour and end minute of the last enabled block checked by
     * isSchedInBlock; "22:00" to "08:00" gives {22, 0, 8, 0}. Left untouched when the block is
     * missing, incomplete or disabled.
     */
    protected int[] blockBounds;
    private ModuleLauncher launcher;
    private List<AppointmentListener> listeners;
    private String logTag;
    private MultiMap multiMap;
    /**
     * Milliseconds loadScheds waits before delivering the app-mode list: 2000 for the first
     * delivery, then set to 0 so later loads are posted without delay.
     */
    private long refreshDelay;
    /**
     * Last list stored by loadScheds; receiveData compares pushed lists against its size but does
     * not replace it.
     */
    private ArrayList<Sched> scheds;

    /**
     * Fetches the cached main map info and hands it to listeners through handler. The handler is
     * created with the loader, so it uses the looper of the thread that calls loadMapInfo, and
     * listener callbacks run there rather than on the worker or connector thread. state records
     * progress: 1 before start, 2 after success, 3 after error.
     */
    class MapInfoLoader extends AsyncTask<Void, Void, Void> {
        MapInfo mapInfo = null;
        int state;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // what 2 delivers mapInfo, which is still null if Gson threw; what 3 delivers null
                // after a request error.
                switch (message.what) {
                    case 3:
                        for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                            listener.onMapInfo(null);
                        }
                        return;
                    case 2:
                        for (AppointmentListener listener2 : AppointmentVM2.this.listeners) {
                            listener2.onMapInfo(mapInfo);
                        }
                        return;
                    default:
                        return;
                }
            }
        };

        @Override
        protected void onPreExecute() {
            this.state = 1;
        }

        @Override
        protected Void doInBackground(Void... args) {
            if (AppointmentVM2.this.listeners == null) {
                cancel(true);
            } else {
                ModuleObject object = new ModuleObject(new ModuleDataObject(
                        "get_cache_data", "CALCED_main_mapinfo_data"));
                // The worker only issues the request; the result arrives later in the callback,
                // after doInBackground has already returned.
                launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                    @Override
                    public void onError(int rc, String err) {
                        if (AppointmentVM2.this.listeners != null) {
                            state = 3;
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (AppointmentVM2.this.listeners != null) {
                            try {
                                mapInfo = new Gson().fromJson(data, MapInfo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            state = 2;
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
            return null;
        }
    }

    /**
     * Registering as data receiver is what routes pushed messages into receiveData; it happens
     * once per instance, including the new one built after release().
     */
    private AppointmentVM2() {
        this.refreshDelay = 2000;
        this.blockBounds = new int[4];
        this.listeners = new ArrayList();
        this.scheds = null;
        this.logTag = "AppointmentVM";
        this.launcher = ModuleLauncher.getInstance();
        this.launcher.setDataReceiver(this);
    }

    /**
     * Chooses between the compact schedule format (ready) and plain Gson mapping in
     * toDeviceSchedType, loadScheds and receiveData.
     */
    private boolean isAppMode() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * Returns false for a null block, an empty start or end, or an enable flag that is null or 0.
     * Otherwise start and end must contain a colon with numbers on both sides, or parseInt throws.
     * The sched's hour and minute are joined with ':' and tested with isTimeInRange, so a 22:00 to
     * 08:00 block covers a 03:00 schedule but not a 12:00 one. blockBounds is written before the
     * range test.
     */
    private boolean isSchedInBlock(Block block, Sched sched) {
        if (block == null) {
            return false;
        }
        if (TextUtils.isEmpty(block.getStart())
                || TextUtils.isEmpty(block.getEnd()) || block.getEnable() == null
                || block.getEnable().intValue() == 0) {
            return false;
        }
        int sHour = Integer.parseInt(block.getStart().split(":")[0]);
        int sMinute = Integer.parseInt(block.getStart().split(":")[1]);
        int eHour = Integer.parseInt(block.getEnd().split(":")[0]);
        int eMinute = Integer.parseInt(block.getEnd().split(":")[1]);
        blockBounds[0] = sHour;
        blockBounds[1] = sMinute;
        blockBounds[2] = eHour;
        blockBounds[3] = eMinute;
        return isTimeInRange(DateUtils.parseDate(sched.getHour() + ":" + sched.getMinute(), "HH:mm"),
                DateUtils.parseDate(block.getStart(), "HH:mm"),
                DateUtils.parseDate(block.getEnd(), "HH:mm"));
    }

    /**
     * Expands the compact device list: e, r, h, m, tr and s are read for every entry, and idx,
     * mnn, mi and sta only when present. Each entry gets a SchedAction named "clean" whose JSON
     * params hold type (ty converted by CodeConverter.numberToMapType) plus optional subtype,
     * areaName and content. Input that is not a JSON array, or an entry missing a required key,
     * throws out of this method to the caller.
     */
    private ArrayList<Sched> parseScheds(String data) {
        JsonObject obj;
        Sched sched;
        SchedAction action;
        HashMap<String, Object> params;
        JsonArray array = new JsonParser().parse(data).getAsJsonArray();
        ArrayList<Sched> schedArr = new ArrayList();
        if (array != null && array.isJsonArray()) {
            Iterator it = array.iterator();
            while (it.hasNext()) {
                JsonElement ele = (JsonElement) it.next();
                obj = ele.getAsJsonObject();
                if (obj != null && obj.isJsonObject()) {
                    sched = new Sched();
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
                    action = new SchedAction();
                    params = new HashMap();
                    action.setName("clean");
                    params.put("type", CodeConverter.numberToMapType(obj.get(
                            "ty").getAsString()));
                    if (obj.has("sub")) {
                        params.put("subtype", obj.get("sub").getAsString());
                    }
                    if (obj.has("an")) {
                        params.put("areaName", obj.get("an").getAsString());
                    }
                    if (obj.has("content")) {
                        params.put("content", obj.get("content").getAsString());
                    }
                    action.setJsonStr(new Gson().toJson(params));
                    sched.setContent(action);
                    schedArr.add(sched);
                }
            }
            return schedArr;
        }
        return schedArr;
    }

    /**
     * All three dates must share the same day part, because whole Calendars are compared. For a
     * normal range the start is included and the end excluded: 09:00–10:00 accepts 09:00 and
     * rejects 10:00. Equal start and end always give false.
     */
    protected static boolean isTimeInRange(Date date, Date startTime, Date endTime) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        Calendar sCal = Calendar.getInstance();
        sCal.setTime(startTime);
        Calendar eCal = Calendar.getInstance();
        eCal.setTime(endTime);
        // the range crosses midnight
        if (sCal.after(eCal)) {
            Calendar max = Calendar.getInstance();
            max.setTime(DateUtils.parseDate("24:00", "HH:mm"));
            Calendar min = Calendar.getInstance();
            min.setTime(DateUtils.parseDate("00:00", "HH:mm"));
            // With 22:00 to 08:00: 22:00 passes through the hour-and-minute match with the start;
            // 03:00 and 00:00 reach the second test and pass because they are before 08:00 (00:00
            // through the explicit zero check, as it is not after min); 08:00 and 12:00 fail it. A
            // time after the start returns true while it stays before the 24:00 bound.
            if ((!now.after(sCal) && (date.getHours() != startTime.getHours() || date.getMinutes() != startTime.getMinutes())) || !now.before(max)) {
                return (now.after(min) || (date.getHours() == 0 && date.getMinutes() == 0)) && now.before(eCal);
            }
            return true;
        }
        if (!now.before(sCal) && now.before(eCal)) {
            return true;
        }
        return false;
    }

    /**
     * Reverses the type conversion of parseScheds before sending. In app mode it rewrites the
     * "type" param in the content JSON with CodeConverter.mapTypeToNumber and stores it back into
     * the same Sched, so the caller's object is changed. Outside app mode, or with empty content,
     * the Sched is returned as is. In app mode the content must exist and hold a "type" member.
     */
    private Sched toDeviceSchedType(Sched sched) {
        if (isAppMode()) {
            String content = sched.getContent().getJsonStr();
            if (!TextUtils.isEmpty(content)) {
                JsonElement obj = new JsonParser().parse(content);
                if (obj != null && obj.isJsonObject()) {
                    String type = CodeConverter.mapTypeToNumber(obj.getAsJsonObject().get("type")
                            .getAsString());
                    obj.getAsJsonObject().addProperty("type", type);
                    content = obj.toString();
                    sched.getContent().setJsonStr(content);
                }
            }
        }
        return sched;
    }

    private static AppointmentVM2 instance;

    /**
     * Built lazily on first call. After release() clears instance, the next call builds a new one
     * with empty listeners and the first-delivery delay back at 2000 ms.
     */
    public static AppointmentVM2 getInstance() {
        if (instance == null) {
            instance = new AppointmentVM2();
        }
        return instance;
    }

    public void removeListener(AppointmentListener listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * The act value and the tag go out together; the tag decides which success callback sendSched
     * fires, here onSchedAdded. A null sched is ignored and no callback fires.
     */
    public void addSched(Sched sched) {
        if (sched != null) {
            sched.setAct("add");
            sendSched(sched, "tag_add_sched");
        }
    }

    /**
     * The tag tag_del_sched makes a successful send fire onSchedDeleted; null is ignored.
     */
    public void deleteSched(Sched sched) {
        if (sched != null) {
            sched.setAct("del");
            sendSched(sched, "tag_del_sched");
        }
    }

    /**
     * The tag tag_mod_sched makes a successful send fire onSchedModified; null is ignored.
     */
    public void modifySched(Sched sched) {
        if (sched != null) {
            sched.setAct("mod");
            sendSched(sched, "tag_mod_sched");
        }
    }

    /**
     * Requests the device's list with GET_SCHED. In app mode the compact list is cached and
     * delivered after refreshDelay; otherwise the Gson list is cached and delivered at once. A
     * request error, or any exception inside the try, ends in onSchedEvent("tag_get_sched").
     */
    public void loadScheds() {
        ModuleObject object = new ModuleObject(new MQTTObject(CommandKeys.GET_SCHED, ""));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int rc, String err) {
                if (AppointmentVM2.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onSchedEvent("tag_get_sched");
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (AppointmentVM2.this.isAppMode()) {
                        // If parsing throws, listeners get onSchedEvent instead.
                        scheds = parseScheds(data);
                        Logger.log(logTag, "==scheds==get==" + scheds.size());
                    } else {
                        scheds = new Gson().fromJson(data, new TypeToken<ArrayList<Sched>>() {
                        }.getType());
                        if (listeners != null) {
                            for (AppointmentListener listener : listeners) {
                                listener.onSchedsLoaded(scheds);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onError reuses the error path, and return skips the delayed delivery
                    // below.
                    onError(0, null);
                    return;
                }
                if (AppointmentVM2.this.listeners != null && AppointmentVM2.this.isAppMode()) {

                    // The shallow clone fixes which list the delayed runnable delivers, even if
                    // another load replaces scheds first; the Sched objects inside are still
                    // shared.
                    final ArrayList<Sched> copyScheds = (ArrayList<Sched>) scheds.clone();
                    // new Handler() binds to the looper of the thread running onSuccess, so that
                    // thread must have one, and the runnable runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Zeroing here makes only the first app-mode delivery wait 2000 ms.
                            refreshDelay = 0;
                            if (AppointmentVM2.this.listeners != null) {
                                for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                                    listener.onSchedsLoaded(copyScheds);
                                }
                            }
                        }
                    }, refreshDelay);
                }
            }
        });
    }

    /**
     * Notifies onBeforeSend, converts the Sched to device form and sends it with SET_SCHED. On
     * error every listener gets onSchedEvent(tag). On success the tag, compared ignoring case,
     * picks onSchedAdded, onSchedModified or onSchedDeleted, and any other tag fires nothing.
     */
    protected void sendSched(Sched sched, final String tag) {
        if (sched != null) {
            if (this.listeners != null) {
                for (AppointmentListener listener : this.listeners) {
                    listener.onBeforeSend();
                }
            }
            sched = toDeviceSchedType(sched);
            ModuleObject object = new ModuleObject(new MQTTObject(CommandKeys.SET_SCHED, sched));
            this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
                @Override
                public void onError(int rc, String err) {
                    if (AppointmentVM2.this.listeners != null) {
                        for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                            listener.onSchedEvent(tag);
                        }
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (AppointmentVM2.this.listeners != null) {
                        if ("tag_add_sched".equalsIgnoreCase(tag)) {
                            for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                                listener.onSchedAdded();
                            }
                        } else if ("tag_mod_sched".equalsIgnoreCase(tag)) {
                            for (AppointmentListener listener2 : AppointmentVM2.this.listeners) {
                                listener2.onSchedModified();
                            }
                        } else if ("tag_del_sched".equalsIgnoreCase(tag)) {
                            for (AppointmentListener listener3 : AppointmentVM2.this.listeners) {
                                listener3.onSchedDeleted();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Duplicates are ignored, so a listener gets each event once; loadMapSet treats the last one
     * added as its only receiver.
     */
    public void addListener(AppointmentListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Drops the singleton and empties listeners and scheds; requests still in flight complete
     * against this object but find no listeners to call.
     */
    public void release() {
        instance = null;
        if (this.listeners != null) {
            this.listeners.clear();
        }
        if (this.scheds != null) {
            this.scheds.clear();
        }
    }

    /**
     * Fetches the cached block and tells every listener whether it loaded and whether sched's time
     * lies in it. A Gson failure leaves block null, which reports loaded as true with inBlock
     * false; a request error reports (false, false). Checking an enabled block also refreshes
     * blockBounds.
     */
    public void loadBlock(final Sched sched) {
        ModuleObject object = new ModuleObject(new ModuleDataObject("get_cache_data", "CALCED_block"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String err) {
                for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                    listener.onBlockLoaded(false, false);
                }
            }

            @Override
            public void onSuccess(String data) {
                Block block = null;
                try {
                    block = new Gson().fromJson(data, Block.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                    listener.onBlockLoaded(true, isSchedInBlock(block, sched));
                }
            }
        });
    }

    /**
     * Only the last listener in the list receives onMapSet, with null for a request error or
     * unparsable data; nothing happens when no listener is registered.
     */
    public void loadMapSet() {
        ModuleObject object = new ModuleObject(new ModuleDataObject("get_cache_data", "CALCED_main_mapset_data"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String err) {
                if (AppointmentVM2.this.listeners != null && AppointmentVM2.this.listeners.size() > 0) {
                    ((AppointmentListener) AppointmentVM2.this.listeners.get(AppointmentVM2.this.listeners.size() - 1)).onMapSet(null);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (AppointmentVM2.this.listeners != null) {
                    MapSet ms = null;
                    try {
                        ms = new Gson().fromJson(data, MapSet.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppointmentVM2.this.listeners.size() > 0) {
                        ((AppointmentListener) AppointmentVM2.this.listeners.get(AppointmentVM2.this.listeners.size() - 1)).onMapSet(ms);
                    }
                }
            }
        });
    }

    /**
     * Handles pushes only in app mode. For onSched the pushed list's size is compared with the
     * cached scheds (0 if never loaded): 4 against 3 fires onSchedAdded, equal counts fire
     * onSchedModified and fewer fire onSchedDeleted. Any other fn is only logged. The cached
     * scheds is not replaced, so each comparison is against the last loadScheds result.
     */
    @Override
    public void receiveData(String fn, String argString) {
        Logger.log("AppointmentVM", "receiveData: " + fn + "=====" + argString);
        if (!isAppMode() || this.listeners == null) {
            return;
        }
        if (fn.equals("onSched")) {
            int size;
            int tempSize;
            ArrayList<Sched> tempScheds = parseScheds(argString);
            if (this.scheds != null) {
                size = this.scheds.size();
            } else {
                size = 0;
            }
            if (tempScheds != null) {
                tempSize = tempScheds.size();
            } else {
                tempSize = 0;
            }
            Logger.log(this.logTag, "=schedsSize==" + size + "===tempSchedsSize===" + tempSize);
            if (tempSize > size) {
                for (AppointmentListener listener : this.listeners) {
                    listener.onSchedAdded();
                }
            } else if (tempSize == size) {
                for (AppointmentListener listener2 : this.listeners) {
                    listener2.onSchedModified();
                }
            } else if (tempSize < size) {
                for (AppointmentListener listener3 : this.listeners) {
                    listener3.onSchedDeleted();
                }
            }
        }
    }

    /**
     * A new loader runs on each call; AsyncTask.execute must be called on the main thread, and
     * listeners are called back on that thread.
     */
    public void loadMapInfo() {
        new MapInfoLoader().execute(new Void[0]);
    }

    /**
     * Each listener gets onMapState with the parsed state, or null for a request error or
     * unparsable data.
     */
    public void loadMapState() {
        ModuleObject object = new ModuleObject(new ModuleDataObject(
                "get_cache_data", "CALCED_mapstate"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String err) {
                if (AppointmentVM2.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onMapState(null);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                if (AppointmentVM2.this.listeners != null) {
                    MapState mapState = null;
                    try {
                        mapState = new Gson().fromJson(data, MapState.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onMapState(mapState);
                    }
                }
            }
        });
    }

    /**
     * The result is also kept for getMultiMap. If Gson throws, multiMap keeps its previous value
     * and that old value is delivered; a request error delivers null but leaves the cached value
     * unchanged.
     */
    public void loadMultiMap() {
        ModuleObject object = new ModuleObject(new ModuleDataObject(
                "get_cache_data", "CALCED_multilayermap"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String err) {
                if (AppointmentVM2.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onMultiMap(null);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                if (AppointmentVM2.this.listeners != null) {
                    try {
                        multiMap = new Gson().fromJson(data, MultiMap.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onMultiMap(multiMap);
                    }
                }
            }
        });
    }

    /**
     * Same delivery rules as loadMapState, through onPos.
     */
    public void loadPos() {
        ModuleObject object = new ModuleObject(new ModuleDataObject(
                "get_cache_data", "CALCED_pos"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String err) {
                if (AppointmentVM2.this.listeners != null) {
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onPos(null);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                if (AppointmentVM2.this.listeners != null) {
                    Pos pos = null;
                    try {
                        pos = new Gson().fromJson(data, Pos.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onPos(pos);
                    }
                }
            }
        });
    }

    /**
     * A request error delivers a fresh AdvancedMode with enable set to 0 rather than null;
     * unparsable data delivers null.
     */
    public void loadAdvancedMode() {
        ModuleObject object = new ModuleObject(new ModuleDataObject("get_cache_data", "CALCED_advancemode"));
        this.launcher.getDataConnector().request(new Gson().toJson(object), new ResultCallback() {
            @Override
            public void onError(int code, String err) {
                AdvancedMode advancedMode = new AdvancedMode();
                advancedMode.setEnable(0);
                for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                    listener.onAdvancedMode(advancedMode);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (AppointmentVM2.this.listeners != null) {
                    AdvancedMode advancedMode = null;
                    try {
                        advancedMode = new Gson().fromJson(data, AdvancedMode.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (AppointmentListener listener : AppointmentVM2.this.listeners) {
                        listener.onAdvancedMode(advancedMode);
                    }
                }
            }
        });
    }

    /**
     * Returns the live array, so a later loadBlock changes values a caller already holds; it stays
     * all zeros until an enabled block is checked.
     */
    public int[] getBlockBounds() {
        return this.blockBounds;
    }

    /**
     * Null until a loadMultiMap call has parsed data.
     */
    public MultiMap getMultiMap() {
        return this.multiMap;
    }

	/**
	 * Part of DataChannel: hands the request and callback to Dispatcher.dispatch with this object
	 * as the channel.
	 */
	@Override
	public void sendRequest(String requestJson, ResultCallback call) {
		Dispatcher.dispatch(this, requestJson, call);
	}
}
