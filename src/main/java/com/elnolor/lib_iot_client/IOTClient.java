/*
 * Singleton client of the IoT cloud that signs in, keeps the session in SharedConfiger and sends
 * user-service, portal and XMPP traffic. Sign-in runs on the main-thread handler: PreLogin posts
 * login, which ends at once on a stored token or asks the AuthListener, whose callback leads to
 * loginWithAuthCode, a getIotToken post and, at the end of its listener chain, loginDone. Each
 * portal call builds its body with authed, sends it to app.do on GetHost's host through portal,
 * and reads the reply with an Answer subclass that only passes on a ret of ok. XMPP packets from
 * devices reach the device registered under the sender's sn through rmsgRouter. The static context
 * is set only by the first getInstance, so static uses such as GetAPIHandle need that call first.
 */
package com.elnolor.lib_iot_client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.log.SdkLogListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one client of the IoT cloud: it signs in with an auth code from the app's account,
 * keeps the user's token and hosts, and sends the account's device requests. The cloud's
 * addresses come from the region's domain settings (app_config_domain.json) until the signed-in
 * user's own hosts are known.
 */
public class IOTClient {
    /**
     * Used as the tag of every request post adds and as the log tag.
     */
    public static final String tag = "IOTClient";
    private static final String VERSION = "1.0.0";
    /**
     * Default timeout of 30 s; SendNetRequest uses it only when the request sets none, and
     * CheckDeviceIsOnLine uses the caller's value instead.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * Application context, static so static GetAPIHandle can reach it; null until the first
     * getInstance.
     */
    public static Context context;
    /**
     * The single client; the handler reads it and drops every message while it is null.
     */
    private static IOTClient instance;
    /**
     * One handle per class, built on first request by GetAPIHandle under the class lock and kept
     * for the process.
     */
    private static final Map<Class<?>, Object> apiHandles = new HashMap<>();

    /**
     * Region whose domain settings give the users host and, before the user's hosts are known, the
     * portal host; LB_China until changeIOTCountry.
     */
    private IOTLB lb = IOTLB.LB_China;
    private AuthListener authListener;
    private LoginStatusListener loginStatusListener;
    private IOTClientStatusListener clientStatusListener;
    /**
     * One listener per tag; registering again under a tag replaces the earlier one.
     */
    private final Map<String, SdkLogListener> sdkLogListeners = new HashMap<>();
    /**
     * Devices keyed by sn whose packets rmsgRouter forwards; a ConcurrentHashMap, so lookups from
     * packet callbacks and registrations need no shared lock.
     */
    private final Map<String, IOTXmppDevice> rmsgDevices = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * UNLOGIN until sign-in; loginDone sets it to null rather than a signed-in value, so
     * GetClientStatus returns null for a signed-in client.
     */
    private IOTClientStatus clientStatus = IOTClientStatus.UNLOGIN;
    private boolean noNeedAliLogin;
    private boolean noNeedXmppLogin;

    /**
     * Connection news from the transports, on the main thread: 0 connecting, 1 connected,
     * 2 and 3 the connection is lost, 4 the session was refused, 5 sign in again.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Read on each message, so messages sent before the first getInstance are dropped.
            IOTClient client = instance;
            if (client == null) {
                return;
            }
            // Read per message, so a later SetClientStatusListener takes effect at once; with no
            // listener the news is lost.
            IOTClientStatusListener l = client.clientStatusListener;
            switch (msg.what) {
                case 0:
                    if (l != null) l.connecting();
                    break;
                case 1:
                    if (l != null) l.connected();
                    break;
                // Both loss codes give RECONNECT_FAIL and leave the client status as it was.
                case 2:
                case 3:
                    if (l != null) l.unLogin(UnLoginType.RECONNECT_FAIL);
                    break;
                case 4:
                    // Only a refused session resets the status to UNLOGIN.
                    client.clientStatus = IOTClientStatus.UNLOGIN;
                    if (l != null) l.unLogin(UnLoginType.AUTH_FAIL);
                    break;
                case 5:
                    // retryLogin sends this code after its delay; login then runs on the main
                    // thread as PreLogin's task does.
                    client.login();
                    break;
            }
        }
    };

    /**
     * Reachable only through getInstance; the application context is kept, not an activity, so the
     * static field holds no activity.
     */
    private IOTClient(Context context) {
        IOTClient.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers share one client; later calls ignore the context they
     * pass.
     */
    public static synchronized IOTClient getInstance(Context context) {
        if (instance == null) {
            instance = new IOTClient(context);
        }
        return instance;
    }

    /** Also selects the region whose domains the client uses before sign-in. */
    public static synchronized IOTClient getInstance(Context context, IOTLB lb) {
        IOTClient client = getInstance(context);
        // A null lb keeps the current region; a non-null one is applied on every call, not only
        // the first.
        if (lb != null) {
            client.changeIOTCountry(lb);
        }
        return client;
    }

    /** Selects the region whose domains the client uses, and keeps its country code. */
    public void changeIOTCountry(IOTLB lb) {
        this.lb = lb;
        SharedConfiger.saveString(context, ParamKey.countryCode, lb.getValue().CountryCode);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T GetAPIHandle(Class<T> cls) {
        // Handles are built once by reflection through a public constructor taking a Context, then
        // cached.
        Object handle = apiHandles.get(cls);
        if (handle == null) {
            try {
                // Uses the static context, which is null before any getInstance; APIHandle's
                // constructor then throws, and that ends in the IllegalArgumentException below
                // with the cause kept.
                handle = cls.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalArgumentException("no API handle " + cls.getName(), e);
            }
            apiHandles.put(cls, handle);
        }
        // The unchecked cast holds because each entry is stored under its own class.
        return (T) handle;
    }

    public static boolean checkNetConn(Context context) {
        return com.elnolor.lib_iot_client.util.ToolNetworkUtil.isConnected(context);
    }

    public String GetVersion() {
        return VERSION;
    }

    public IOTClientStatus GetClientStatus() {
        return clientStatus;
    }

    public NetRequestUtil GetNetRequestUtil() {
        return NetRequestUtil.getInstance(context);
    }

    public void SetAppPortal(AppPortal appPortal) {
        // Stored by enum name, then the request util picks its app id for that portal.
        SharedConfiger.saveString(context, ParamKey.appPortal, appPortal.name());
        GetNetRequestUtil().setAppIdByPortal(appPortal);
    }

    public void SetChannel(String channel) {
        SharedConfiger.saveString(context, ParamKey.channel, channel);
    }

    public void SetVendor(String vendor) {
        SharedConfiger.saveString(context, ParamKey.vendor, vendor);
    }

    public void setNoNeedAliLogin(boolean noNeed) {
        this.noNeedAliLogin = noNeed;
    }

    public void setNoNeedXmppLogin(boolean noNeed) {
        this.noNeedXmppLogin = noNeed;
    }

    public boolean isNoNeedXmppLogin() {
        return noNeedXmppLogin;
    }

    public void SetAuthListener(AuthListener authListener, LoginStatusListener loginStatusListener) {
        this.authListener = authListener;
        this.loginStatusListener = loginStatusListener;
        // A stored session goes on by itself (the launcher's slim login calls no PreLogin).
        if (!TextUtils.isEmpty(ParamKey.getParam(context, ParamKey.USERTOKENKEY))) {
            // Posted, so login runs after this method returns, with both listeners already set.
            PreLogin();
        }
    }

    public void SetClientStatusListener(IOTClientStatusListener listener) {
        this.clientStatusListener = listener;
    }

    public void RegistSdkLogListener(String tag, SdkLogListener listener) {
        sdkLogListeners.put(tag, listener);
    }

    public SdkLogListener GetSdkLogListener(String tag) {
        return sdkLogListeners.get(tag);
    }

    /** The host of a cloud service: the signed-in user's own, else the region's. */
    public String GetHost(HostType type) {
        // An empty answer falls back to the region's iot_https; the type argument is not read, so
        // every HostType gets the same host.
        String host = DataParseUtil.getPortalUrl(context);
        if (TextUtils.isEmpty(host)) {
            IOTCountryDomain domain = lb.getValue().getCountryDomain(context);
            // A region without domain settings gives an empty host rather than null.
            host = domain == null ? "" : domain.iot_https;
        }
        return host;
    }

    /**
     * Added to every portal body by authed and to SendNetRequest bodies when needAuth is set.
     */
    public JSONObject GetAuth() {
        return DataParseUtil.getAuth(context);
    }

    public String getImei() {
        // ANDROID_ID names the device to the cloud as its session resource; when the system gives
        // none, the fixed text "android" is used, so such devices share one resource.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "android" : id;
    }

    public String getCurrentUserJid() {
        return DataParseUtil.getCurrentUserJid(context);
    }

    /**
     * Signs in: with a stored token the session goes on at once, else the app is asked for an
     * auth code through its AuthListener. It starts on the main thread's next turn: callers set
     * their listeners after this call.
     */
    public void PreLogin() {
        // Removing the pending post first makes repeated calls before the next turn run login
        // once.
        handler.removeCallbacks(loginTask);
        handler.post(loginTask);
    }

    /**
     * One fixed Runnable, so removeCallbacks in PreLogin can find the earlier post.
     */
    private final Runnable loginTask = this::login;

    private void login() {
        // Any non-empty stored token counts as signed in; its stored expiry is not checked here.
        if (!TextUtils.isEmpty(ParamKey.getParam(context, ParamKey.USERTOKENKEY))) {
            // A null result: on this path the success listener gets no server answer.
            loginDone(null);
            return;
        }
        // Without an AuthListener login stops here and no listener hears of it.
        if (authListener != null) {
            authListener.onNeedItAuthCode(new NeedAuthCallBack(this));
        }
    }

    void loginWithAuthCode(String itToken, String authCode, IOTLanguage language) {
        // An empty or null code fails at once with comErr and sends no request.
        if (TextUtils.isEmpty(authCode)) {
            if (loginStatusListener != null) {
                loginStatusListener.onLoginFail(ErrCode.comErr, "no auth code");
            }
            return;
        }
        String itUserId = ParamKey.getParam(context, ParamKey.itUserId);
        // The post's answer passes through IotTokenListener and ItUserAuthCodeListener, with the
        // stored itUserId, before it reaches the inner listener below, which ends the sign-in.
        excuteGetIotTokenByAuthCode(authCode, new IotTokenListener(new ItUserAuthCodeListener(this, itUserId,
                new IOTCommonListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // String.valueOf turns a null result into the text "null".
                        loginDone(String.valueOf(result));
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        // A failed code sign-in resets the status so GetClientStatus shows UNLOGIN
                        // again.
                        clientStatus = IOTClientStatus.UNLOGIN;
                        if (loginStatusListener != null) {
                            loginStatusListener.onLoginFail(errno, message);
                        }
                    }
                })));
    }

    private void loginDone(String result) {
        // Null marks signed in; no IOTClientStatus value is used for it.
        clientStatus = null;
        if (loginStatusListener != null) {
            // All three values are read from storage, so the listener gets whatever was saved
            // before this call.
            loginStatusListener.onLoginSuccess(result, ParamKey.getParam(context, ParamKey.USERIDKEY),
                    ParamKey.getParam(context, ParamKey.USERTOKENKEY), ParamKey.getParam(context, ParamKey.RESOURCEKEY));
        }
    }

    /**
     * Posted to the region's users service, not the portal, since no user host is known before
     * sign-in.
     */
    void excuteGetIotTokenByAuthCode(String authCode, IOTCommonListener<String> listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("authCode", authCode);
            // The same ANDROID_ID value that onLoginSuccess stores as the resource.
            param.put("resource", getImei());
        } catch (JSONException e) {
            listener.onFail(ErrCode.jsonDataErr, e.getMessage());
            return;
        }
        post(usersUrl() + "/getIotToken", param, TIMEOUT_MS, listener);
    }

    /**
     * Saves the session; the expiry is stored as text, so a null expireAt is saved as "null".
     */
    void onLoginSuccess(String uid, String accessToken, String refreshToken, Long expireAt) {
        SharedConfiger.saveString(context, ParamKey.USERIDKEY, uid);
        SharedConfiger.saveString(context, ParamKey.USERTOKENKEY, accessToken);
        SharedConfiger.saveString(context, ParamKey.USEREFRESHTOKEN, refreshToken);
        SharedConfiger.saveString(context, ParamKey.tokenExpire, String.valueOf(expireAt));
        // The stored resource is the current ANDROID_ID, matching the one sent with getIotToken.
        SharedConfiger.saveString(context, ParamKey.RESOURCEKEY, getImei());
    }

    /** Fetches and keeps the signed-in user's own service hosts. */
    void getDynamicHostByUid(final IOTCommonListener<String> listener) {
        // Uses the stored user id as it is, even when empty.
        getDynamicHost(ParamKey.getParam(context, ParamKey.USERIDKEY), listener);
    }

    /** Fetches and keeps the hosts of the given user in the current region. */
    public void getDynamicHost(String uid) {
        // Failures are only logged; success needs nothing more because the inner call has already
        // kept the hosts.
        getDynamicHost(uid, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int errno, String message) {
                app.log.LogManager.error(tag, "no hosts for " + uid + ": " + message);
            }
        });
    }

    private void getDynamicHost(String uid, final IOTCommonListener<String> listener) {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", uid);
        } catch (JSONException e) {
            listener.onFail(ErrCode.jsonDataErr, e.getMessage());
            return;
        }
        post(usersUrl() + "/getUserDomain", param, TIMEOUT_MS, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The answer's data must be an object, else JSONException and jsonDataErr.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    IOTDynamicHost host = new Gson().fromJson(data.toString(), IOTDynamicHost.class);
                    // Kept both in DataParseUtil's static field and in storage; LogOut clears only
                    // the static one.
                    DataParseUtil.iotDynamicHost = host;
                    DataParseUtil.saveDynamicHost(context, host);
                    listener.onSuccess(result);
                } catch (JSONException e) {
                    listener.onFail(ErrCode.jsonDataErr, e.getMessage());
                }
            }

            @Override
            public void onFail(int errno, String message) {
                listener.onFail(errno, message);
            }
        });
    }

    /** Ends the sign-in: device messages go over the cloud's MQ, so the session is ready here. */
    @SuppressWarnings("unchecked")
    void doGetBestRmsgUrl(IOTCommonListener callBack) {
        // Answers at once, on the caller's thread, with a fixed text.
        if (callBack != null) {
            callBack.onSuccess("login ok");
        }
    }

    void retryLogin(int delayMs) {
        // Code 5 makes the handler call login after delayMs; each call queues one more message and
        // none is removed.
        handler.sendEmptyMessageDelayed(5, delayMs);
    }

    public void LogOut(EcoRobotResponseListener<Object> listener) {
        // Saving empty strings clears the user id and both tokens; the expiry and resource stay,
        // and login treats the empty token as signed out.
        for (String key : new String[]{ParamKey.USERIDKEY, ParamKey.USERTOKENKEY, ParamKey.USEREFRESHTOKEN}) {
            SharedConfiger.saveString(context, key, "");
        }
        // Only the in-memory hosts are dropped; the copy saveDynamicHost stored remains.
        DataParseUtil.iotDynamicHost = null;
        clientStatus = IOTClientStatus.UNLOGIN;
        if (listener != null) {
            // Answers at once with null; no request goes to the cloud.
            listener.onResult(null);
        }
    }

    /**
     * Readies an MQ device's configuration through its hotspot (WifiConfigType.MQ_AP, or the type
     * that smartType names) and hands back the run, which the caller starts and stops.
     */
    public SmartConfigerCtx PreSmartConfig(String ssid, String password, String smartType,
                                           EcoRobotResponseListener<String> listener) {
        // When the name gives no type (a null result), the run uses MQ_AP.
        WifiConfigType type = WifiConfigType.getWifiConfigTypeFromName(smartType);
        SmartConfigerCtx ctx = new com.elnolor.lib_iot_client.smartconfigv4.SmartConfigerManagerV4(context,
                type == null ? WifiConfigType.MQ_AP : type);
        ctx.PreSmartConfig(ssid, password, smartType, listener);
        // Kept so the next StartSmartConfig goes on with this run instead of building one; a
        // second PreSmartConfig replaces it.
        preparedConfig = ctx;
        return ctx;
    }

    /** The run that PreSmartConfig readied and nothing has stopped: the start goes on with its key. */
    private SmartConfigerCtx preparedConfig;

    /** Starts handing Wi-Fi credentials to a new device; the listener hears each step and the end. */
    public SmartConfigerCtx StartSmartConfig(String ssid, String password, String extra, String smartType,
                                             SmartConfigListener listener) {
        WifiConfigType type = WifiConfigType.getWifiConfigTypeFromName(smartType);
        // With a prepared run, smartType no longer picks the type; only startSmartConfig receives
        // it.
        SmartConfigerCtx ctx = preparedConfig != null ? preparedConfig
                : new com.elnolor.lib_iot_client.smartconfigv4.SmartConfigerManagerV4(context, type == null ? WifiConfigType.MQ_AP : type);
        // Cleared before starting, so one prepared run is started once.
        preparedConfig = null;
        ctx.registSmartConfigListener(listener);
        ctx.startSmartConfig(extra, ssid, password, smartType);
        return ctx;
    }

    public void StopSmartConfig(SmartConfigerCtx ctx) {
        // Stopping the prepared run forgets it, so a later start builds a fresh one.
        if (ctx == preparedConfig) {
            preparedConfig = null;
        }
        if (ctx != null) {
            ctx.stopSmartConfig();
        }
    }

    /** A device's message-service address, sn@realm/resource, as IOTXmppDevice addresses it. */
    public String GetJid(String sn, String mid, String resource) {
        IOTDeviceType type = IOTDeviceType.getEnumFromCls(mid);
        // A known model's realm is used, else mid with a fixed domain suffix; sn "A1" and resource
        // "r" give "A1@realm/r".
        return sn + "@" + (type != null ? type.getRealm() : mid + ".ecorobot.net") + "/" + resource;
    }

    /** Sends an XML control to a device over the message service (XMPP), from the given jid. */
    public void SendCtl(org.w3c.dom.Element ctl, String toJid, String fromJid) {
        // The element is serialized to text, wrapped in an rmsg IQ from fromJid to toJid, and sent
        // through the XmppTool singleton.
        String xml = com.elnolor.lib_iot_client.util.DomUtils.getInstance().element2Str(ctl);
        com.elnolor.lib_iot_client.util.XmppTool.getInstance().sendPacket(
                com.elnolor.lib_iot_client.util.IQBuildUtil.generateRmsgIq(xml, toJid, fromJid));
    }

    /**
     * Hands each packet of the message service to the device that sent it: the user part of the
     * sender's jid is the device's sn. Packets of no registered device are dropped.
     */
    private final RmsgRecevieListener rmsgRouter = new RmsgRecevieListener() {
        @Override
        public void onSetMsg(String id, org.jivesoftware.smack.packet.IQ iq) {
            // Each callback finds the device the same way and drops the packet when no device is
            // registered.
            RmsgRecevieListener l = deviceListener(iq);
            if (l != null) l.onSetMsg(id, iq);
        }

        @Override
        public void onResultMsg(String id, org.jivesoftware.smack.packet.IQ iq) {
            RmsgRecevieListener l = deviceListener(iq);
            if (l != null) l.onResultMsg(id, iq);
        }

        @Override
        public void onErrMsg(String id, org.jivesoftware.smack.packet.IQ iq) {
            RmsgRecevieListener l = deviceListener(iq);
            if (l != null) l.onErrMsg(id, iq);
        }
    };

    private RmsgRecevieListener deviceListener(org.jivesoftware.smack.packet.IQ iq) {
        String from = iq.getFrom();
        // For a sender "A1@realm/r" the key is "A1"; a packet with no sender finds no device.
        IOTXmppDevice device = from == null ? null : rmsgDevices.get(from.split("@")[0]);
        return device == null ? null : device.getRmsgRecevieListener();
    }

    void OnRecevieRmsg(String sn, IOTXmppDevice device) {
        // A second device with the same sn replaces the first; every registration installs the
        // same shared router on XmppTool.
        rmsgDevices.put(sn, device);
        com.elnolor.lib_iot_client.util.XmppTool.getInstance().setRmsgRecevieListener(rmsgRouter);
    }

    void unRegOnReceiveMsg(String sn) {
        // The router stays installed after the last device goes; later packets then find no
        // device.
        rmsgDevices.remove(sn);
    }

    /** Sends a request the app built itself to the portal, with the user's auth added. */
    public void SendNetRequest(NetRequest request, IOTCommonListener<String> listener) {
        try {
            // An empty param gives an empty object; invalid JSON goes to jsonDataErr below.
            JSONObject param = TextUtils.isEmpty(request.getParam()) ? new JSONObject() : new JSONObject(request.getParam());
            if (request.needAuth) {
                param.put("auth", GetAuth());
            }
            String url = request.getPath().startsWith("http") ? request.getPath() : url(GetHost(HostType.PORTAL), request.getPath());
            // A timeout of zero or less means the default 30000 ms.
            post(url, param, request.getTimeout() > 0 ? request.getTimeout() : TIMEOUT_MS, listener);
        } catch (JSONException e) {
            listener.onFail(ErrCode.jsonDataErr, e.getMessage());
        }
    }

    /** The account's devices, from the cloud's device list. */
    public void GetGlobalDeviceList(IOTLanguage lang, IOTLanguage appLang, String geo, boolean detail,
                                    final EcoRobotResponseListener<ArrayList<IOTDeviceInfo>> listener) {
        // JSONException from the puts below is ignored, so a field that fails is just left out of
        // the body.
        JSONObject param = authed("GetGlobalDeviceList");
        try {
            param.put("lang", lang == null ? "" : lang.getValue());
            param.put("appLang", appLang == null ? "" : appLang.getValue());
            // A null geo makes put remove the key, so it is not sent.
            param.put("geo", geo);
            param.put("detail", detail);
        } catch (JSONException ignored) {
        }
        portal(param, new Answer(listener) {
            @Override
            void onData(JSONObject resp) throws JSONException {
                // devices() gives an empty list when the reply has no devices array.
                listener.onResult(devices(resp));
            }
        });
    }

    public void DeleteOneDevice(String did, String mid, String resource, EcoRobotResponseListener<Object> listener) {
        deviceCall("DeleteOneDevice", did, mid, resource, null, listener);
    }

    public void SetDeviceNick(String did, String mid, String nick, EcoRobotResponseListener<Object> listener) {
        deviceCall("SetDeviceNick", did, mid, null, nick, listener);
    }

    private void deviceCall(String todo, String did, String mid, String resource, String nick,
                            final EcoRobotResponseListener<Object> listener) {
        JSONObject param = authed(todo);
        try {
            param.put("did", did);
            param.put("class", mid);
            // putOpt skips nulls, so DeleteOneDevice sends no nick and SetDeviceNick no resource.
            param.putOpt("resource", resource);
            param.putOpt("nick", nick);
        } catch (JSONException ignored) {
        }
        portal(param, new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                // Success carries no data; the listener gets null.
                listener.onResult(null);
            }
        });
    }


    /** Adds a device that was just configured to the account. */
    public void AddOneDevice(IOTDeviceInfo device, boolean notify, EcoRobotResponseListener<Object> listener) {
        // Uses the same body as delete and rename, with all four fields filled from the device.
        deviceCall("AddOneDevice", device.did, device.mid, device.resource, device.nickName, listener);
    }

    /** Looks one device up for the account, as a list of at most one. */
    public void GetSpecialDevice(IOTLanguage lang, IOTLanguage appLang, String did, String param, boolean detail,
                                 final EcoRobotResponseListener<ArrayList<IOTDeviceInfo>> listener) {
        JSONObject req = authed("GetSpecialDevice");
        try {
            req.put("did", did);
            // The caller's param string goes under the key "param"; a null one removes the key.
            req.put("param", param);
            req.put("detail", detail);
        } catch (JSONException ignored) {
        }
        portal(req, new Answer(listener) {
            @Override
            void onData(JSONObject resp) throws JSONException {
                listener.onResult(devices(resp));
            }
        });
    }

    /** The cloud's robot models, each marked when the user has a robot of it. */
    public void GetProductList(final EcoRobotResponseListener<ArrayList<IOTProductInfo>> listener) {
        portal(authed("GetProductList"), new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                JSONArray data = resp.optJSONArray("data");
                // A reply without a data array gives an empty list, never null.
                listener.onResult(new Gson().fromJson(data == null ? "[]" : data.toString(),
                        new com.google.gson.reflect.TypeToken<ArrayList<IOTProductInfo>>() { }.getType()));
            }
        });
    }

    public void GetIOTProductInfo(String mid, final EcoRobotResponseListener<IOTProductInfo> listener) {
        productCall("GetProductInfo", mid, null, IOTProductInfo.class, listener);
    }

    public void GetProductShareInfo(String mid, final EcoRobotResponseListener<ProductShareInfo> listener) {
        productCall("GetProductShareInfo", mid, null, ProductShareInfo.class, listener);
    }

    public void GetProductHelp(ProductParam param, final EcoRobotResponseListener<ProductHelp> listener) {
        // A null help type sends no type key, since productCall uses putOpt.
        productCall("GetProductHelp", param.classid, param.productHelpType == null ? null : param.productHelpType.getValue(),
                ProductHelp.class, listener);
    }

    private <T> void productCall(String todo, String mid, String type, final Class<T> cls,
                                 final EcoRobotResponseListener<T> listener) {
        JSONObject req = authed(todo);
        try {
            req.put("class", mid);
            req.putOpt("type", type);
        } catch (JSONException ignored) {
        }
        portal(req, new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                JSONObject data = resp.optJSONObject("data");
                // A missing data object gives an instance Gson builds from "{}", with default
                // field values.
                listener.onResult(new Gson().fromJson(data == null ? "{}" : data.toString(), cls));
            }
        });
    }

    public void MsgRead(String id, EcoRobotResponseListener listener) {
        // Marks one message; all is always false on this path.
        msgCall("MsgRead", id, false, listener);
    }

    /** Deletes one message, or all of them with all true. */
    public void MsgDelete(String id, boolean all, EcoRobotResponseListener listener) {
        msgCall("MsgDelete", id, all, listener);
    }

    public void MsgHasUnreadMsg(int count, final EcoRobotResponseListener<Boolean> listener) {
        JSONObject req = authed("MsgHasUnread");
        try {
            req.put("count", count);
        } catch (JSONException ignored) {
        }
        portal(req, new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                // A missing unRead field reads as false.
                listener.onResult(resp.optBoolean("unRead"));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void msgCall(String todo, String id, boolean all, final EcoRobotResponseListener listener) {
        JSONObject req = authed(todo);
        try {
            req.putOpt("id", id);
            req.put("all", all);
        } catch (JSONException ignored) {
        }
        portal(req, new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                // MsgRead and MsgDelete accept a null listener; Answer skips it on errors too.
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    /** The IoT user id of an account of the maker's other cloud, to share a device with it. */
    public void GetIotIdFromEcosphereId(String ecosphereId, final EcoRobotResponseListener<String> listener) {
        JSONObject req = authed("GetIotIdFromEcosphereId");
        try {
            req.put("ecosphereId", ecosphereId);
        } catch (JSONException ignored) {
        }
        portal(req, new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                // A missing iotId gives an empty string, not an error.
                listener.onResult(resp.optString("iotId"));
            }
        });
    }

    /** An auth code of the IoT account for another app of the maker. */
    public void GetAuthCode(String appName, final EcoRobotResponseListener<String> listener) {
        JSONObject req = authed("GetAuthCode");
        try {
            req.put("app", appName);
        } catch (JSONException ignored) {
        }
        portal(req, new Answer(listener) {
            @Override
            void onData(JSONObject resp) {
                // A missing authCode gives an empty string, not an error.
                listener.onResult(resp.optString("authCode"));
            }
        });
    }

    /** Asks the cloud whether the device is online, within timeoutMs. */
    public void CheckDeviceIsOnLine(IOTDeviceInfo device, long timeoutMs, final IsOnLineListener listener) {
        JSONObject req = authed("CheckDeviceOnline");
        try {
            req.put("did", device.did);
            req.put("class", device.mid);
        } catch (JSONException ignored) {
        }
        // Uses the caller's timeout, cast to int, so values past Integer.MAX_VALUE ms wrap, and
        // reads the reply itself without Answer.
        post(url(GetHost(HostType.PORTAL), "/api/appsvr/app.do"), req, (int) timeoutMs, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only online is read and ret is not checked, so an error reply without online
                    // counts as offline.
                    listener.isOnLine(new JSONObject(result).optBoolean("online"));
                } catch (JSONException e) {
                    listener.isOnLine(false);
                }
            }

            @Override
            public void onFail(int errno, String message) {
                // Any failure, a timeout included, is reported as offline rather than as an error.
                listener.isOnLine(false);
            }
        });
    }

    /** Checks the session again: a stored token means it goes on, else the caller hears why. */
    @SuppressWarnings("unchecked")
    public void ReConnectRmsg(String ip, String port, IOTCommonListener listener) {
        // Only whether a token is stored is checked; no connection is opened.
        if (TextUtils.isEmpty(ParamKey.getParam(context, ParamKey.USERTOKENKEY))) {
            listener.onFail(ErrCode.IOT_SDK_NOT_LOGIN, "IOT SDK Not Login");
        } else {
            doGetBestRmsgUrl(listener);
        }
    }

    private static ArrayList<IOTDeviceInfo> devices(JSONObject resp) throws JSONException {
        ArrayList<IOTDeviceInfo> devices = new ArrayList<>();
        JSONArray arr = resp.optJSONArray("devices");
        // A null array ends the loop at once and gives an empty list; an element that is not an
        // object throws JSONException up to Answer.
        for (int i = 0; arr != null && i < arr.length(); i++) {
            devices.add(new Gson().fromJson(arr.getJSONObject(i).toString(), IOTDeviceInfo.class));
        }
        return devices;
    }

    private JSONObject authed(String todo) {
        JSONObject param = new JSONObject();
        try {
            param.put("todo", todo);
            param.put("auth", GetAuth());
        } catch (JSONException ignored) {
        }
        return param;
    }

    private void portal(JSONObject param, IOTCommonListener<String> listener) {
        post(url(GetHost(HostType.PORTAL), "/api/appsvr/app.do"), param, TIMEOUT_MS, listener);
    }

    private String usersUrl() {
        // The users host always comes from the region's settings, even after sign-in.
        IOTCountryDomain domain = lb.getValue().getCountryDomain(context);
        return url(domain == null ? "" : domain.USERS_HTTPS, "/api/users");
    }

    private static String url(String host, String path) {
        // Host and path are joined as they are, so path must start with a slash.
        return "https://" + host + path;
    }

    private void post(String url, JSONObject param, int timeoutMs, IOTCommonListener<String> listener) {
        // The request is added with tag as its tag, and the reply is handed to the listener as a
        // String.
        GetNetRequestUtil().addJSONRequest(1, url, param, timeoutMs, 0, tag, String.class, false, listener);
    }

    /** Reads a cloud answer: "ret" "ok" gives the data to onData, anything else an error. */
    private abstract static class Answer implements IOTCommonListener<String> {
        /**
         * May be null; every error path checks it before calling.
         */
        private final EcoRobotResponseListener<?> listener;

        Answer(EcoRobotResponseListener<?> listener) {
            this.listener = listener;
        }

        /**
         * Runs only for a ret of ok; a JSONException it throws is reported as jsonDataErr.
         */
        abstract void onData(JSONObject resp) throws JSONException;

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject resp = new JSONObject(result);
                // The ret check ignores case, so "OK" counts too; a reply without ret is an error.
                if ("ok".equalsIgnoreCase(resp.optString("ret"))) {
                    onData(resp);
                } else if (listener != null) {
                    // A missing errno gives comErr and a missing error an empty text.
                    listener.onErr(resp.optInt("errno", ErrCode.comErr), resp.optString("error"));
                }
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }

        @Override
        public void onFail(int errno, String message) {
            if (listener != null) {
                listener.onErr(errno, message);
            }
        }
    }
}
