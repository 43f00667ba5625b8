package com.obrinex.econetwork;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.google.gson.JsonObject;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;

import org.json.JSONException;

import java.util.List;
import java.util.Locale;

/**
 * Sends the device list's quick commands to a robot through the cloud, and fetches the user's
 * device list, over OkHttpUtil's server.
 */
public class RobotCtlUtil {

    /** A quick command; its value is the command name, and the key of its answer in the reply's data. */
    public enum CMD {
        CLEAN("CLEAN"), GOCHARGE("CHARGE"), GETBATTERY("GetBatteryInfo");

        private final String value;

        CMD(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    private static volatile RobotCtlUtil instance;
    /**
     * Holds the application context, so the long-lived singleton does not keep an Activity alive.
     */
    private final Context context;

    private RobotCtlUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RobotCtlUtil getInstance() {
        return instance;
    }

    public static RobotCtlUtil getOrCreateInstance(Context context) {
        if (instance == null) {
            synchronized (RobotCtlUtil.class) {
                // The check is repeated under the lock so two threads cannot both create an
                // instance, and volatile makes the finished object visible to other threads. The
                // first caller's context is kept and later contexts are ignored.
                if (instance == null) {
                    instance = new RobotCtlUtil(context);
                }
            }
        }
        return instance;
    }

    public Language getLanguage() {
        Language language = Language.getEnum(Locale.getDefault().getLanguage());
        // Falls back to English when getEnum gives null for the locale's language code.
        return language != null ? language : Language.IOTCLIENT_LANG_ENGLISH;
    }

    /** Answers the reply text, {"code":0,"data":{NAME:{"ret":...}}}, or the failure. */
    public void sendCommand(String did, String mid, String resource, CMD cmd, ResponseCallback callback) throws JSONException {
        JsonObject body = request("RobotCommand");
        body.addProperty("did", did);
        body.addProperty("mid", mid);
        body.addProperty("res", resource);
        // This sends the command's value, for example "CHARGE" for GOCHARGE.
        body.addProperty("cmd", cmd.getValue());
        post(body, callback);
    }

    /** Answers the device list reply text, or "" when it fails. */
    public void getDeviceList(final ResultCallback callback) {
        JsonObject body = request("GetGlobalDeviceList");
        body.addProperty("lang", getLanguage().getValue());
        post(body, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }

            @Override
            public void onFailed(String msg) {
                // A failure turns into "", so the caller tells a failure by an empty result.
                callback.onResult("");
            }
        });
    }

    /** Puts the devices in the order of dids; those not named keep their order after them. */
    public void sortDevices(final List<String> dids, List<IOTDeviceInfo> devices) {
        if (dids == null || devices == null) {
            return;
        }
        // Devices not named rank Integer.MAX_VALUE, and Integer.compare keeps such large ranks
        // from overflowing. Example: with dids [b, a], devices [a, c, b] rank 1, MAX and 0, so the
        // list becomes [b, a, c].
        devices.sort((a, b) -> Integer.compare(rank(dids, a.did), rank(dids, b.did)));
    }

    private static int rank(List<String> dids, String did) {
        int index = dids.indexOf(did);
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    private JsonObject request(String todo) {
        JsonObject body = new JsonObject();
        body.addProperty("todo", todo);
        body.addProperty("userid", ParamKey.getParam(context, ParamKey.USERIDKEY));
        JsonObject auth = new JsonObject();
        auth.addProperty("with", "users");
        // The user id appears both at the top level of the body and inside auth.
        auth.addProperty("userid", ParamKey.getParam(context, ParamKey.USERIDKEY));
        auth.addProperty("token", ParamKey.getParam(context, ParamKey.USERTOKENKEY));
        body.add("auth", auth);
        return body;
    }

    @SuppressWarnings("unchecked")
    private void post(JsonObject body, ResponseCallback callback) {
        RequestData data = new RequestData();
        data.setUrl("/");
        data.setBody(body.toString());
        OkHttpUtil.getInstance(context).sendSignedRequest(OkMethod.POST, data, callback);
    }
}
