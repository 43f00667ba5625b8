/*
 * Keeps one shared registry of modules, keyed by route path or by name, and the DataSender that
 * connects them to a robot device session. A caller first sets up the platform through
 * setRobotApi, initPlatform, initFromConfig or connectDataListener, which creates the DataSender
 * and publishes robot info to RobotState2. The module list is then read from asset JSON, from a
 * file, or from the device's IOT cfg, and the "more_list" entry gets a moreList merged into its
 * options. Native modules are later started through initModule, which wires a singleton found by
 * reflection to the DataSender. A "module_destroy" broadcast marks a module as not started and
 * drops its data listener.
 */
package platform.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_platform.exposed.ConfigCallback;
import com.obrinex.module_platform.exposed.ExtendedRobotApi;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.exposed.StubRobotApi;
import com.obrinex.module_platform.router.ModuleLauncherNames;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.exception.ModelNotInitException;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import app.callback.DataChannel;
import app.callback.Requester;
import app.robot.RobotState2;
import moduleapi.DeviceSession;
import robot.iot.property.IotPropertyHandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ModuleManager {
    public final static String STATE_SUCCESS = "STATE_SUCCESS";
    private Context context;
    private DataSender dataSender;
    private static ModuleManager instance;
    /**
     * Loaders write into this map and reuse the same key space. loadModules and loadRobotModules
     * key by route path, while addModules keys by name. A later entry with the same key replaces
     * an earlier one.
     */
    private HashMap<String, Module> modules = new HashMap<>();
    /**
     * Kept only so initModuleConfig can fall back to this API's IOT cfg when a module API has no
     * device id.
     */
    private RobotSimpleApi robotApi;

    private DestroyReceiver receiver;
    private RobotState2 manager;

    /**
     * Looks the module up by the "route_name" extra, so it only matches entries stored under their
     * route path. It clears hasInited so a later initModule can start the module again.
     */
    private class DestroyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "module_destroy".equals(intent.getAction())) {
                String routeName = intent.getStringExtra("route_name");
                Module module = modules.get(routeName);
                if (module != null) {
                    module.setHasInited(false);
                    if (dataSender != null) {
                        dataSender.removeModuleDataListener(module.getName());
                    }
                }
            }
        }
    }

    // Loads the module list from assets and injects the more-list into the "more_list" module options
    private String loadModuleJson(String deviceStr) {
        // Opens "<deviceStr>_moduleJson.json" from assets; for deviceStr "x" that is
        // "x_moduleJson.json". Only the first module named "more_list" is changed, and the loop
        // stops after it.
        AssetManager am = context.getAssets();
        InputStream is = null;
        String fileName = deviceStr + "_moduleJson.json";
        try {
            is = am.open(fileName);
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonElement parsed = parser.parse(reader);
            JsonElement modulesJson = parsed.getAsJsonObject().get("modules");
            JsonArray jsonArray = modulesJson.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (element.getAsJsonObject().get("name").getAsString().equals("more_list")) {
                    JsonElement options = element.getAsJsonObject().get("options");
                    // Options are kept as a JSON string, not as a nested object. An absent or
                    // empty string becomes a new {"moreList": ...} object; otherwise the string is
                    // parsed and "moreList" is added or replaced.
                    if (options == null || options.getAsString().isEmpty()) {
                        HashMap<String, JsonElement> optionsMap = new HashMap<>();
                        JsonElement moreLists = loadMoreList(deviceStr);
                        optionsMap.put("moreList", moreLists);
                        Gson gson = new Gson();
                        String json = gson.toJson(optionsMap);
                        element.getAsJsonObject().addProperty("options", json);
                    } else {
                        JsonElement optionsJsonEle = parser.parse(options.getAsString());
                        JsonObject objectJson = optionsJsonEle.getAsJsonObject();
                        JsonElement moreLists = loadMoreList(deviceStr);
                        objectJson.add("moreList", moreLists);
                        element.getAsJsonObject().addProperty("options", objectJson.toString());
                    }
                    break;
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The whole root is serialized again, so the returned text holds the merged options.
            // When the asset cannot be opened or read, "" is returned instead, which loadModules
            // treats as nothing to load.
            return parsed.getAsJsonObject().toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Creates the instance lazily and keeps the first context it gets. Later calls ignore their
     * argument until destroy clears the instance.
     */
    public static ModuleManager getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleManager(context);
        }
        return instance;
    }

    /**
     * Reads "<deviceStr>_moreListJson.json" from assets and returns its parsed tree, or null when
     * the asset cannot be opened or read.
     */
    private JsonElement loadMoreList(String deviceStr) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        String fileName = deviceStr + "_moreListJson.json";
        try {
            is = am.open(fileName);
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonElement parsed = parser.parse(reader);
            if (is != null) {
                is.close();
            }
            return parsed;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private ModuleManager(Context context) {
        // Uses the application context so the registered receiver does not hold on to a
        // short-lived caller context.
        this.context = context.getApplicationContext();
        receiver = new DestroyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("module_destroy");
        this.context.registerReceiver(receiver, filter);
        manager = RobotState2.getInstance();
    }

    /**
     * Picks one of three sources. An empty device id uses the IOT cfg of robotApi. A device name
     * containing "_h5" reads a config path from the device id. Any other device uses the
     * per-device asset files.
     */
    private void initModuleConfig(ExtendedRobotApi moduleApi) {
        if (TextUtils.isEmpty(moduleApi.getDeviceId())) {
            if (robotApi != null) {
                String moduleConfig = robotApi.getIotDeviceInfo().cfg;
                loadModules(buildModuleJson(moduleConfig), moduleApi);
            } else {
                EcoLogger.d("ModulePlatform", "initModuleConfig moduleApi getModuleConfigJsonName is null !!! ");
            }
            return;
        }
        if (moduleApi.getDeviceName().contains("_h5")) {
            try {
                String deviceStr = moduleApi.getDeviceId();
                String moduleJsonStr = null;
                // Config format is "<source>:<path>", where source "asset" reads from assets, otherwise from a file
                String[] configs = deviceStr.split(":");
                // A device id such as "asset:modules/a.json" splits into {"asset",
                // "modules/a.json"} and reads that asset; any other prefix is read as a file path.
                // Any other number of parts leaves the string null, and addModules then returns
                // without adding anything.
                if (configs.length == 2) {
                    String pathModuleJson = configs[1];
                    if ("asset".equals(configs[0])) {
                        moduleJsonStr = readStream(context.getAssets().open(pathModuleJson));
                    } else {
                        moduleJsonStr = readStream(new FileInputStream(pathModuleJson));
                    }
                }
                // This path expects a bare JSON array rather than a {"modules": [...]} object, and
                // it keys entries by name. It also skips the robot config step.
                addModules(moduleJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String moduleJSONStr = loadModuleJson(moduleApi.getDeviceId());
            loadModules(moduleJSONStr, moduleApi);
        }
    }
    /**
     * Needs a "module" array and a "morelist" array at the top level of the cfg; if either is
     * missing, it returns null. It returns {"modules": [...]} only when a "more_list" module is
     * found. Without one it returns null, so no modules load from the cfg.
     */
    private String buildModuleJson(String rootCfg){
        if (!TextUtils.isEmpty(rootCfg)){
            JsonParser parser = new JsonParser();
            JsonElement parsed = parser.parse(rootCfg);
            if (!parsed.isJsonNull() && parsed.isJsonObject()){
                JsonElement modulesJson = parsed.getAsJsonObject().get("module");
                if (modulesJson == null || modulesJson.isJsonNull() || !modulesJson.isJsonArray()){
                    return null;
                }
                JsonArray jsonArray = modulesJson.getAsJsonArray();
                JsonElement moreListJson = parsed.getAsJsonObject().get("morelist");
                if (moreListJson == null || moreListJson.isJsonNull() || !moreListJson.isJsonArray()){
                    return null;
                }
                for (JsonElement element : jsonArray) {
                    if (element.getAsJsonObject().get("name").getAsString().equals("more_list")) {
                        JsonElement options = element.getAsJsonObject().get("options");
                        if (options == null || options.getAsString().isEmpty()) {
                            HashMap<String, JsonElement> optionsMap = new HashMap<>();
                            optionsMap.put("moreList", moreListJson);
                            Gson gson = new Gson();
                            String json = gson.toJson(optionsMap);
                            element.getAsJsonObject().addProperty("options", json);
                        } else {
                            JsonElement optionsJsonEle = parser.parse(options.getAsString());
                            JsonObject objectJson = optionsJsonEle.getAsJsonObject();
                            // The module element is changed in place, so the modulesJson wrapped
                            // below already holds the merged options.
                            objectJson.add("moreList", moreListJson);
                            element.getAsJsonObject().addProperty("options", objectJson.toString());
                        }
                        HashMap<String, JsonElement> modulesMap = new HashMap<>();
                        modulesMap.put("modules", modulesJson);
                        return new Gson().toJson(modulesMap);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs as the callback of initPlatformWithCallback. Nothing happens unless the state is
     * STATE_SUCCESS and a DataSender exists.
     */
    private void onStateChanged(ExtendedRobotApi moduleApi, String state) {
        if (STATE_SUCCESS.equals(state)) {
            if (dataSender != null) {
                dataSender.addModuleDataListener(moduleApi);
                initModuleConfig(moduleApi);
            }
        }
    }

    private void addModules(String modulesJSONStr) {
        if (TextUtils.isEmpty(modulesJSONStr)) {
            return;
        }
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(modulesJSONStr);
        ArrayList<Module> modules1 = new Gson().fromJson(element.getAsJsonArray(),
                new TypeToken<ArrayList<Module>>() {
                }.getType());
        for (Module module : modules1) {
            modules.put(module.getName(), module);
        }
    }

    /**
     * Reads the "modules" array of a root object and keys each module by route path. A module
     * named "robot" passes its options to setRobotConfig on the given API, when that API is not
     * null.
     */
    private void loadModules(String modulesJSONStr, ExtendedRobotApi robotApi) {
        if (TextUtils.isEmpty(modulesJSONStr)) {
            return;
        }
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(modulesJSONStr).getAsJsonObject().getAsJsonArray("modules");
        ArrayList<Module> modules1 = new Gson().fromJson(element, new TypeToken<ArrayList<Module>>() {
        }.getType());
        for (Module module : modules1) {
            modules.put(module.getRoutePath(), module);
            if (module.getName().equals("robot") && robotApi != null) {
                robotApi.setRobotConfig(module.getOptions());
            }
        }
    }

    /**
     * Same as loadModules but for a DeviceSession. Here robotDeviceApi must not be null when the
     * list holds a "robot" module.
     */
    private void loadRobotModules(String modulesJSONStr, DeviceSession robotDeviceApi){
        if (TextUtils.isEmpty(modulesJSONStr)) {
            return;
        }
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(modulesJSONStr).getAsJsonObject().getAsJsonArray("modules");
        ArrayList<Module> modules1 = new Gson().fromJson(element, new TypeToken<ArrayList<Module>>() {
        }.getType());
        for (Module module : modules1) {
            modules.put(module.getRoutePath(), module);
            if (module.getName().equals("robot")){
                robotDeviceApi.setRobotConfig(module.getOptions());
            }
        }
    }
    /**
     * Unregisters the receiver only once, resets RobotState2 and clears the singleton so the next
     * getInstance builds a new manager. This object's modules and DataSender are left as they are.
     */
    public void destroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        manager.reset();
        instance = null;
    }

    public DataSender getDataSender() {
        return dataSender;
    }

    public HashMap<String, Module> getModules() {
        return modules;
    }

    /**
     * Each call replaces the DataSender, so listeners and receivers registered on the old one stay
     * with the old one. RobotState2 is marked ready only when the sender's protocol is an
     * IotPropertyHandler.
     */
    public void initPlatform(DeviceSession robotDeviceApi){
        dataSender = new DataSender(context, robotDeviceApi);
        if (robotDeviceApi.getIotDeviceInfo() != null) {
            RobotInfoObject robotInfo = RobotInfoObject.fromIOTDeviceInfo(robotDeviceApi.getIotDeviceInfo());
            manager.setRobotInfo(robotInfo);
        }
        manager.setReady(dataSender.getProtocol() instanceof IotPropertyHandler);
    }

    /**
     * The callback runs synchronously with STATE_SUCCESS right after initPlatform returns.
     */
    public void initPlatformWithCallback(DeviceSession robotDeviceApi, ConfigCallback callback){
        initPlatform(robotDeviceApi);
        if (callback != null) {
            callback.onConfigResult(STATE_SUCCESS);
        }
    }
    /**
     * A non-empty deviceId loads the bundled asset files for that id. Otherwise the module list is
     * built from the session's IOT cfg, and a missing IOT info or cfg loads nothing.
     */
    public void initFromConfig(String deviceId, DeviceSession robotDeviceApi){
        initPlatform(robotDeviceApi);
        if (!TextUtils.isEmpty(deviceId)) {
            String moduleJSONStr = loadModuleJson(deviceId);
            loadRobotModules(moduleJSONStr, robotDeviceApi);
        } else {
            IOTDeviceInfo iotDeviceInfo = robotDeviceApi.getIotDeviceInfo();
            String moduleConfig = iotDeviceInfo != null ? iotDeviceInfo.cfg : null;
            String moduleJsonStr = buildModuleJson(moduleConfig);
            loadRobotModules(moduleJsonStr,robotDeviceApi);
        }
    }
    /**
     * Only "native" modules are started. The class named by androidName, or else the launcher
     * class from ModuleLauncherNames, must have a static getInstance(), plus
     * setDataConnector(Requester) and getListenerNames(). Its instance must also be a DataChannel,
     * or the cast fails.
     */
    public void initModule(Module module) throws ModelNotInitException {
        if (module.getType().equals("native")) {
            if (!TextUtils.isEmpty(module.getAndroidName())) {
                Class clazz;
                try {
                    clazz = Class.forName(module.getAndroidName());
                    Method getInstanceMethod = clazz.getMethod("getInstance");
                    Object instance = getInstanceMethod.invoke(null);
                    Method setDataConnector = clazz.getMethod("setDataConnector", Requester.class);
                    Method getSubscribeCmds = clazz.getMethod("getListenerNames");
                    String cmds = (String) getSubscribeCmds.invoke(instance);
                    // getListenerNames returns a comma-separated list. For example "a,b"
                    // subscribes the module's receiver to ["a", "b"], and an empty result
                    // registers with a null list.
                    module.setListenNames(cmds);
                    List<String> subs = null;
                    if (!TextUtils.isEmpty(module.getListenNames())) {
                        subs = Arrays.asList(module.getListenNames().split(","));
                    }
                    if (dataSender != null) {
                        ReceiverEntry entry = new ReceiverEntry(subs, (DataChannel) instance);
                        dataSender.getProtocol().registerReceiver(module.getName(), entry);
                        // The DataSender itself is passed as the module's Requester, so requests
                        // from the module go through the same sender it receives data from.
                        setDataConnector.invoke(instance, dataSender);
                        if (dataSender.getModuleApi() != null) {
                            IOTDeviceInfo iotDeviceInfo = dataSender.getModuleApi().getIotDeviceInfo();
                            if (iotDeviceInfo != null) {
                                // When IOT info is present, the class must also have
                                // setIotDeviceInfo(IOTDeviceInfo); if it does not, getMethod
                                // throws and the module fails with ModelNotInitException.
                                Method setIotDeviceInfoMethod = clazz.getMethod("setIotDeviceInfo", IOTDeviceInfo.class);
                                setIotDeviceInfoMethod.invoke(instance, iotDeviceInfo);
                            }
                        }
                        module.setHasInited(true);
                    } else {
                        EcoLogger.d("ModulePlatform", "initModule dataSender is null !!!!");
                    }
                    // Returns here, so hasInited is set only inside the branch above, and only
                    // when a DataSender existed.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ModelNotInitException(e.getMessage());
                }
            } else {
                String clsName = ModuleLauncherNames.getLauncherClassName(module);
                Class clazz;
                try {
                    clazz = Class.forName(clsName);
                    Method getInstanceMethod = clazz.getMethod("getInstance");
                    Object instance = getInstanceMethod.invoke(null);
                    Method setDataConnector = clazz.getMethod("setDataConnector", Requester.class);
                    Method getSubscribeCmds = clazz.getMethod("getListenerNames");
                    String cmds = (String) getSubscribeCmds.invoke(instance);
                    module.setListenNames(cmds);
                    List<String> subs = null;
                    if (!TextUtils.isEmpty(module.getListenNames())) {
                        subs = Arrays.asList(module.getListenNames().split(","));
                    }
                    if (dataSender != null) {
                        ReceiverEntry entry = new ReceiverEntry(subs, (DataChannel) instance);
                        dataSender.getProtocol().registerReceiver(module.getName(), entry);
                        setDataConnector.invoke(instance, dataSender);
                    } else {
                        EcoLogger.d("ModulePlatform", "initModule dataSender is null !!!!");
                        return;
                    }
                } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    throw new ModelNotInitException(e.getMessage());
                }
            }
            // Reached only by the launcher-class path after a successful registration, because a
            // missing DataSender returns early.
            module.setHasInited(true);
        } else if (module.getType().equals("rn")) {

        } else if (module.getType().equals("unity3d")) {

        }
    }

    /**
     * Synchronized on this object, so two module APIs connecting at once cannot both create a
     * platform. Without a DataSender, a StubRobotApi is built from the module API's IOT info. The
     * callback then runs synchronously and registers the listener through onStateChanged. With no
     * module API or no IOT info, nothing is connected.
     */
    public void connectDataListener(ExtendedRobotApi moduleApi) {
        synchronized (this) {
            if (dataSender != null) {
                dataSender.addModuleDataListener(moduleApi);
                initModuleConfig(moduleApi);
                EcoLogger.d("ModulePlatform", "initModuleConfig dataSender not null, addModuleDataListener");
            } else {
                EcoLogger.d("ModulePlatform", "initModuleConfig dataSender is null !!! init platform with iotdeviceinfo");
                if (moduleApi != null && moduleApi.getIotDeviceInfo() != null) {
                    StubRobotApi stubApi = new StubRobotApi(context, moduleApi.getIotDeviceInfo());
                    initPlatformWithCallback(stubApi, state -> {
                        onStateChanged(moduleApi, state);
                    });
                }
            }
        }
    }

    /**
     * Setting a non-null API also starts the platform on it, so any existing DataSender is
     * replaced. A null API is stored too, which turns off the cfg fallback in initModuleConfig.
     */
    public void setRobotApi(RobotSimpleApi robotApi) {
        this.robotApi = robotApi;
        if (robotApi != null) {
            initPlatform(robotApi);
        } else {
            EcoLogger.d("ModulePlatform", "RobotSimpleApi is null !!!");
        }
    }

    /**
     * Trims every line and joins the lines with no separator. For example, the lines "  {\"k\":"
     * and "  1}" give "{\"k\":1}". Spaces at a line break inside a string value are lost. Read
     * errors return "", and the stream is always closed in the finally block.
     */
    protected String readStream(InputStream is) {
        InputStreamReader isr;
        String result = "";
        try {
            String line = "";
            isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                result += line.trim();
            }
            br.close();
            isr.close();
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
