/*
 * Hosts a robot control web page and connects it to a device data channel and, when needed, a
 * local web server. onCreate reads the device info and app logic id from the intent, creates
 * robotManager unless the module platform is shared, and records the first local IPv4 address.
 * onBeforeLoad runs initProtocol first: it loads protocol names from a protocols.json file, then
 * either starts ModuleManager with a DeviceSession backed by robotManager or registers a receiver
 * on the shared platform, and hands the resulting DataSender to robotManager. For http pages it
 * then builds and starts an AndServer on a worker thread, and a main-thread handler reloads the
 * page once the server reports it has started. Incoming data and "Module" requests are forwarded
 * to an H5RobotPresenter on the UI thread, and onDestroy undoes the receiver, device and server
 * setup.
 */
package com.elnolor.h5_bridge.h5robot;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import platform.module.ModuleManager;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.elnolor.h5_bridge.h5base.H5BaseActivity;
import com.elnolor.h5_bridge.h5base.JsCallListener;
import com.elnolor.h5_bridge.presenter.H5BasePresenter;
import com.elnolor.h5_bridge.presenter.H5RobotPresenter;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.andserver.Server;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import moduleapi.DeviceSession;

public abstract class H5BaseRobotActivity extends H5BaseActivity implements JsCallListener, app.callback.DataChannel {

    private static final String TAG = "H5BaseRobotActivity";

    /**
     * Key under which this page's receiver is registered on a shared platform; onDestroy removes
     * the listener with the same key, so both calls must keep using it.
     */
    protected static final String ROBOT_H5 = "robot_h5";

    /**
     * Created in onCreate only when the platform is not shared, so it is null in shared mode and
     * every DeviceSession method depends on it being set.
     */
    private BaseDevice robotManager;
    protected IOTDeviceInfo deviceInfo;
    protected DataSender protocolClient;
    /**
     * Starts empty and is replaced only when protocols.json is read and parsed completely.
     */
    protected String[] protocolNames = new String[]{};
    protected String appLogicId;

    /**
     * Volatile because it is built on serverThread but read on the main thread in onDestroy.
     */
    private volatile Server localServer;

    private ConnectivityManager connectivityManager = null;
    private String localIp;
    /**
     * Non-null only after startServerThread has run; onDestroy uses it to decide whether there is
     * a server to stop.
     */
    private Thread serverThread;

    /**
     * Building and starting the server happens off the main thread.
     */
    private void startServerThread(){
        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runLocalServer();
            }
        });
        serverThread.start();
    }

    private void runLocalServer(){
        InetAddress localAddress = null;
        try {
            // If resolving fails, the error is only logged and the builder gets a null address.
            localAddress = InetAddress.getByName(localIp);
        } catch (UnknownHostException e) {
            LogUtil.ErrorLogger.error(e);
        }
        // Listens on port 8099 with a five-minute timeout on the chosen address.
        localServer = com.yanzhenjie.andserver.AndServer
                .webServer(this)
                .inetAddress(localAddress)
                .port(8099)
                .timeout(5, TimeUnit.MINUTES)
                .listener(new Server.ServerListener(){

                    @Override
                    public void onStarted() {
                        LogUtil.ErrorLogger.debug("LOCAL SERVER", "onStarted: ");
                        // The message content is never read; any message makes the handler reload
                        // the page, now that the server can answer requests.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onStopped() {
                        LogUtil.ErrorLogger.debug("LOCAL SERVER", "onStopped: ");
                    }

                    @Override
                    public void onException(Exception e) {
                        LogUtil.ErrorLogger.debug("LOCAL SERVER", "onException: " + e.getMessage());
                    }
                })
                .build();

        // Start only if the freshly built server is not already running.
        startServer();
    }

    @Override
    protected void onBeforeLoad() {
        // initProtocol runs before the server is considered, so protocolNames and protocolClient
        // are prepared before the page starts loading.
        initProtocol();

        if(presenter.buildUrl().startsWith("http")) {
            startServerThread();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it uses
     * the main thread's Looper and reloadUrl runs on the UI thread even though the server callback
     * fires elsewhere.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            reloadUrl();
        }
    };

    /**
     * Needs connectivityManager, which is only set in onCreate. It returns the first non-loopback
     * IPv4 address found while walking all interfaces in enumeration order, not only the active
     * one. It returns null when there is no connected mobile or WIFI network, when no such address
     * exists, or when listing interfaces throws.
     */
    public String getLocalIp(){
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // only mobile data or WIFI connections are searched for a local address
        if(info!=null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_WIFI)){
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                for (; en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                LogUtil.ErrorLogger.error(e);
            }
        }
        return null;
    }

    protected String[] getProtocolNames(){
        return protocolNames;
    }

    protected String getPageName() {
        return getIntent().getStringExtra("pageName");
    }

    /**
     * Logs and returns null in shared mode, even if a manager object exists.
     */
    public BaseDevice getRobotManager() {
        if (isSharedModulePlatform()) {
            LogUtil.Logger.debug(TAG, "Get robot must be set shareModulePlatform false");
            return null;
        }
        return robotManager;
    }

    /**
     * Passes whatever protocolClient holds at the time of the call; only initProtocol sets it.
     */
    @Override
    protected H5BasePresenter createPresenter(){
        return createPresenter(protocolClient);
    }

    protected abstract H5BasePresenter createPresenter(DataSender protocol);
    protected abstract boolean isSharedModulePlatform();
    protected abstract String getExtraParams();

    /**
     * Does nothing when appLogicId is empty, which leaves protocolClient null. Otherwise it loads
     * names, sets up the platform in non-shared mode, takes the DataSender, passes it to
     * robotManager and, in shared mode, registers a receiver.
     */
    protected void initProtocol(){
        if(TextUtils.isEmpty(appLogicId)){
            LogUtil.Logger.debug("h5_robot", "mAppLogicId is null");
            return;
        }

        loadProtocolNames();
        if(!isSharedModulePlatform()) {
            String extraParams = getExtraParams();

            // Gives ModuleManager access to robotManager's device, its info, a fixed protocol
            // description and a config sink; each method reads robotManager when it is called, not
            // when the session is built.
            DeviceSession session = new DeviceSession() {

                @Override
                public ReceiverEntry getDateReceiver() {
                    // The receiver's topic list depends on the device vendor: ng and any unlisted
                    // vendor get the loaded protocol names, while living gets a single "+" entry.
                    if (robotManager.getDevice().GetIOTDeviceInfo().vendor == Vendor.ng) {
                        return new ReceiverEntry(Arrays.asList(getProtocolNames()), H5BaseRobotActivity.this);
                    } else if (robotManager.getDevice().GetIOTDeviceInfo().vendor == Vendor.living) {
                        return new ReceiverEntry(Arrays.asList(new String[]{"+"}), H5BaseRobotActivity.this);
                    }
                    return new ReceiverEntry(Arrays.asList(getProtocolNames()), H5BaseRobotActivity.this);
                }

                @Override
                public IOTDevice getIotDevice() {
                    return robotManager.getDevice();
                }

                @Override
                public IOTDeviceInfo getIotDeviceInfo() {
                    return robotManager.getDevice().GetIOTDeviceInfo();
                }

                @Override
                public String getProtJson() {
                    // A fixed JSON description with three parts: "API" groups command names under
                    // categories such as GetMapData and SetProperty, "PropertyMapping" maps
                    // property names to target names (BatteryState and LowBattery both map to
                    // Battery), and "FilterTopicName" lists two names.
                    String result = "{\n" +
                            "    \"API\" : {\n" +
                            "        \"GetMapData\" : [\n" +
                            "            \"getPos\",\n" +
                            "            \"getPos_V2\",\n" +
                            "            \"getTotalStats\",\n" +
                            "            \"getMapState\",\n" +
                            "            \"getMapInfo\",\n" +
                            "            \"getMajorMap\",\n" +
                            "            \"getMinorMap\",\n" +
                            "            \"getMapTrace\",\n" +
                            "            \"getMapSet\",\n" +
                            "            \"getMapSubSet\",\n" +
                            "            \"getCachedMapInfo\"\n" +
                            "        ],\n" +
                            "        \"SetMapData\" : [\n" +
                            "            \"setMapSet\",\n" +
                            "            \"setMapSubSet\",\n" +
                            "            \"setCachedMapInfo\",\n" +
                            "            \"batchSetMapSubSet\"\n" +
                            "        ],\n" +
                            "        \"Act\" : [\n" +
                            "            \"ota\",\n" +
                            "            \"appping\",\n" +
                            "            \"playSound\",\n" +
                            "            \"charge\",\n" +
                            "            \"clean\",\n" +
                            "            \"autoEmpty\",\n" +
                            "            \"clean_V2\"\n" +
                            "        ],\n" +
                            "        \"Reset\" : [\n" +
                            "            \"resetLifeSpan\",\n" +
                            "            \"clearMap\"\n" +
                            "        ],\n" +
                            "        \"SetInfo\" : [\n" +
                            "            \"setSched\",\n" +
                            "            \"setSched_V2\",\n" +
                            "            \"setVoice\",\n" +
                            "            \"setVolume\",\n" +
                            "            \"setRelocationState\"\n" +
                            "        ],\n" +
                            "        \"SetProperty\" : [\n" +
                            "            \"setSpeed\",\n" +
                            "            \"setCarpertPressure\",\n" +
                            "            \"setDModule\",\n" +
                            "            \"setWaterInfo\",\n" +
                            "            \"setDusterRemind\",\n" +
                            "            \"setBreakPoint\",\n" +
                            "            \"setBlock\",\n" +
                            "            \"setOta\",\n" +
                            "            \"setAutoEmpty\",\n" +
                            "            \"setCleanCount\",\n" +
                            "            \"setCleanPreference\",\n" +
                            "            \"setTrueDetect\",\n" +
                            "            \"setNextSched\",\n" +
                            "            \"setMultiMapState\"\n" +
                            "        ],\n" +
                            "        \"GetProperty\" : [\n" +
                            "            \"getBattery\",\n" +
                            "            \"getChargeState\",\n" +
                            "            \"getBreakPointStatus\",\n" +
                            "            \"getSpeed\",\n" +
                            "            \"getWarning\",\n" +
                            "            \"getCarpertPressure\",\n" +
                            "            \"getWaterInfo\",\n" +
                            "            \"getDusterRemind\",\n" +
                            "            \"getAutoEmpty\",\n" +
                            "            \"getBreakPoint\",\n" +
                            "            \"getBlock\",\n" +
                            "            \"getSched\",\n" +
                            "            \"getSched_V2\",\n" +
                            "            \"getLifeSpan\",\n" +
                            "            \"getVoice\",\n" +
                            "            \"getTrueDetect\",\n" +
                            "            \"getVolume\",\n" +
                            "            \"getNetInfo\",\n" +
                            "            \"getMultiMapState\",\n" +
                            "            \"getRelocationState\",\n" +
                            "            \"getCleanPreference\",\n" +
                            "            \"getCleanCount\",\n" +
                            "            \"getSleep\",\n" +
                            "            \"getOta\",\n" +
                            "            \"getCleanInfo\",\n" +
                            "            \"getCleanInfo_V2\",\n" +
                            "            \"getDModule\",\n" +
                            "            \"getNextSched\",\n" +
                            "            \"getLastTimeStats\",\n" +
                            "            \"getStats\"\n" +
                            "        ],\n" +
                            "        \"GetProperties\" : [\n" +
                            "            \"getProperties\"\n" +
                            "        ]\n" +
                            "    },\n" +
                            "    \n" +
                            "    \"PropertyMapping\" : {\n" +
                            "        \n" +
                            "        \"BatteryState\" : \"Battery\",\n" +
                            "        \"LowBattery\" : \"Battery\",\n" +
                            "        \"ChargingState\" : \"ChargeState\",\n" +
                            "        \"Speed\" : \"Speed\",\n" +
                            "        \"CarpertPressure\" : \"CarpertPressure\",\n" +
                            "        \"WaterInfo\" : \"WaterInfo\",\n" +
                            "        \"DusterRemind\" : \"DusterRemind\",\n" +
                            "        \"BreakPoint\" : \"BreakPoint\",\n" +
                            "        \"Block\" : \"Block\",\n" +
                            "        \"ChargeMode\" : \"ChargeState\",\n" +
                            "        \"AutoEmpty\" : \"AutoEmpty\",\n" +
                            "        \"BreakPointStatus\" : \"BreakPointStatus\",\n" +
                            "        \"Sched\" : \"Sched\",\n" +
                            "        \"Sched_V2\" : \"Sched_V2\",\n" +
                            "        \"LifeSpan\" : \"LifeSpan\",\n" +
                            "        \"Voice\" : \"Voice\",\n" +
                            "        \"Volume\" : \"Volume\",\n" +
                            "        \"NetInfo\" : \"NetInfo\",\n" +
                            "        \"MultiMapState\" : \"MultiMapState\",\n" +
                            "        \"RelocationState\" : \"RelocationState\",\n" +
                            "        \"Sleep\" : \"Sleep\",\n" +
                            "        \"TrueDetect\" : \"TrueDetect\",\n" +
                            "        \"Ota\" : \"Ota\",\n" +
                            "        \"CleanInfo\" : \"CleanInfo\",\n" +
                            "        \"CleanInfo_V2\" : \"CleanInfo_V2\",\n" +
                            "        \"DModule\" : \"DModule\",\n" +
                            "        \"NextSched\" : \"NextSched\",\n" +
                            "        \"Stats\" : \"Stats\"\n" +
                            "    },\n" +
                            "    \"FilterTopicName\":[\n" +
                            "        \n" +
                            "        \"CleanInfo_V2\",\n" +
                            "         \"onMapState\"\n" +
                            "    ]\n" +
                            "\n" +
                            "}";
                    return result;
                }

                @Override
                public void setRobotConfig(String config) {
                    // The config must be a JSON object, because getAsJsonObject throws for
                    // anything else. Only primitive values are copied into robotManager's params;
                    // nested objects, arrays and nulls are skipped, so {"a":1,"b":{"c":2}} stores
                    // only "a".
                    JsonObject json = new JsonParser().parse(config).getAsJsonObject();
                    for (String key : json.keySet()) {
                        if (json.get(key).isJsonPrimitive()) {
                            robotManager.getParams().put(key, json.get(key));
                        }
                    }
                }
            };
            // Non-empty extra params select config-based initialisation; an empty or null string
            // uses the plain platform init.
            if (!TextUtils.isEmpty(extraParams)) {
                ModuleManager.getInstance(this).initFromConfig(extraParams, session);
            } else {
                ModuleManager.getInstance(this).initPlatform(session);
            }
        }

        // Taken in both modes, so protocolClient refers to the platform's sender whether this
        // activity set the platform up or shares it.
        protocolClient = ModuleManager.getInstance(this).getDataSender();
        if(robotManager != null){
            robotManager.setProtocol(protocolClient);
        }

        if (isSharedModulePlatform()) {
            // In shared mode this activity does not set up the platform and only adds its own
            // receiver under ROBOT_H5.
            protocolClient.getProtocol().registerReceiver(ROBOT_H5, new ReceiverEntry(Arrays.asList(getProtocolNames()),this));
        }
    }

    protected void loadProtocolNames() {
        String json = "";
        try {
            if (presenter.getPackConfig() == null) {
                InputStream inputStream = getAssets().open(getPageName() + "/protocols.json");
                json = readStreamAsText(inputStream);
            } else if (presenter.isPackEmpty()) {
                InputStream inputStream = getAssets().open(getPageName() + "/protocols.json");
                json = readStreamAsText(inputStream);
            } else {
                String path = presenter.getPageUrl(getPageName()) + "/protocols.json";
                if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
                    path = path.substring(7);
                }
                LogUtil.Logger.debug(TAG, "Read protocols from " + path);
                FileInputStream inputStream = new FileInputStream(path);
                json = readStreamAsText(inputStream);
            }

            // An empty result covers both a read failure, since readStreamAsText returns "" on
            // error, and an empty file; protocolNames then stays unchanged.
            if (TextUtils.isEmpty(json)) {
                LogUtil.Logger.debug(TAG, "Read protocols.json failed");
                return;
            }
            // Expects a flat JSON array of strings, such as ["onA","onB"].
            JSONArray array = new JSONArray(json);
            int length = array.length();
            String[] names = new String[length];
            for (int i = 0; i < length; i++) {
                names[i] = array.getString(i);
                LogUtil.Logger.verbose(TAG, "names " + i + ": " + names[i]);
            }

            // Assigned only after every entry has been read, so a parse error partway through
            // keeps the previous names instead of leaving a partial array.
            protocolNames = names;
        }catch (JSONException e) {
            LogUtil.Logger.debug(TAG, e.toString());
        } catch (Exception e) {
            LogUtil.Logger.debug(TAG, e.toString());
        }
    }

    /**
     * Reads UTF-8 line by line, trims each line and joins the lines with no separator, so "[\n
     * \"a\"\n]" becomes "[\"a\"]". This suits JSON but would merge words across lines. It returns
     * "" if any listed exception occurs.
     */
    protected String readStreamAsText(InputStream stream) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(stream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
            bufferedReader.close();
            inputStreamReader.close();
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (IOException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (com.alibaba.fastjson.JSONException e) {
            LogUtil.ErrorLogger.error(e);
        }

        return "";
    }

    @Override
    public void sendRequest(final String data, final app.device.framework.callback.ResultCallback callback) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String type = new JsonParser().parse(data).getAsJsonObject().get("type").getAsString();

        if ("Module".equals(type)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        ((H5RobotPresenter) presenter).forwardToH5Robot(data, callback);
                    }
                }
            });
        } else if ("MQTT".equals(type)) {

        }
    }

    /**
     * Calling this again while the server is running has no effect.
     */
    public void startServer() {
        if(!localServer.isRunning()){
            localServer.startup();
        }
    }

    /**
     * Stop AndServer.
     */
    public void stopServer() {
        if(localServer.isRunning()) {
            localServer.shutdown();
        } else {
            LogUtil.ErrorLogger.warn("AndServer", "The server has not started yet.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Both extras are read before super.onCreate, so appLogicId and robotManager are already
        // set if the parent's onCreate leads into onBeforeLoad and initProtocol.
        deviceInfo = (IOTDeviceInfo)getIntent().getSerializableExtra("deviceinfo");
        appLogicId = getIntent().getStringExtra("appLogicId");

        if(!isSharedModulePlatform()){
            robotManager = DeviceFactory.getInstance().createDevice(this, deviceInfo, appLogicId);
        }
        super.onCreate(savedInstanceState);
        // Must be assigned before getLocalIp, which dereferences it straight away.
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        this.localIp = getLocalIp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the shared-mode registration in initProtocol; there is nothing to remove if
        // protocolClient was never obtained.
        if (isSharedModulePlatform() && protocolClient != null) {
            protocolClient.removeModuleDataListener(ROBOT_H5);
        }
        // Only non-null in non-shared mode, matching its creation in onCreate.
        if(robotManager != null) {
            robotManager.destroy();
        }

        // A started thread may not have built localServer yet, so the server is stopped only when
        // it exists.
        if(serverThread != null){
            if (localServer != null) {
                stopServer();
            }
            // Interrupted after the shutdown request, and the reference is cleared so this block
            // cannot run twice.
            serverThread.interrupt();
            serverThread = null;
        }
    }

    @Override
    public void receiveData(final String topic, final String payload) {
        LogUtil.Logger.info(TAG, "===receiveData " + topic);
        if (presenter instanceof H5RobotPresenter) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((H5RobotPresenter)presenter).reportMqttData(topic, payload);
                }
            });
        }

    }
}
