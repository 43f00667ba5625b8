/*
 * Resolves server endpoints for the IoT client, builds and parses the JSON messages exchanged with
 * it, and unpacks compact device data such as compressed trace points and packed 2-bit values.
 * Endpoint getters read one IOTDynamicHost that getDynamicHost loads lazily from per-user
 * SharedConfiger storage and saveDynamicHost replaces; several of them fall back to a regional
 * default picked by the stored country code. getRequest combines getAuth and parse2Json with an
 * encoded payload, and the JSON parse methods catch JSONException and return what they had parsed
 * so far. The static caches are shared by all callers, and the user id must be stored before hosts
 * are saved or read, because it forms their storage key.
 */
package com.elnolor.lib_iot_client.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.elnolor.lib_iot_client.CleanLog;
import com.elnolor.lib_iot_client.CleanLogDetail;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTDynamicApConfig;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.IOTNotify;
import com.elnolor.lib_iot_client.IOTNotifyType;
import com.elnolor.lib_iot_client.IotService;
import com.elnolor.lib_iot_client.PurifyLog;
import com.elnolor.lib_iot_client.PurifyLogDetail;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.entity_private.DeviceInfo_Private;
import com.elnolor.lib_iot_client.interfaces_private.IOTDeviceLog;
import com.elnolor.lib_iot_client.robot.CleanStopReason;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.Position;
import com.elnolor.lib_iot_client.robot.TracePoint;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.tukaani.xz.LZMAInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataParseUtil {
    /**
     * Cached app portal id, filled by parse2Json from storage on the first non-empty read and kept
     * for the life of the process.
     */
    private static String appPortal;
    /**
     * Holds the LZMA stream only while decode7zData runs; that method is synchronized because all
     * calls share this field.
     */
    static LZMAInputStream decoder;
    /**
     * Per-process cache of the host config shared by every endpoint getter; getDynamicHost fills
     * it lazily and saveDynamicHost replaces it.
     */
    public static IOTDynamicHost iotDynamicHost;

    // little-endian 4 bytes to int
    private static int bytesToInt(byte[] bytes, int offset) {
        // Each byte is masked after shifting so its sign does not spread into higher bits; for
        // example bytes FF 00 00 00 give 255, not -1.
        return (bytes[offset + 3] << 24) & 0xff000000 | (bytes[offset] & 255) | ((bytes[offset + 1] << 8) & 65280) | (16711680 & (bytes[offset + 2] << 16));
    }

    /**
     * Expects Base64 text whose bytes are a 5-byte properties header, a 4-byte little-endian
     * uncompressed size, then the LZMA stream. Returns null for null or undecodable Base64, for a
     * header other than the accepted one, or when reading throws IOException.
     */
    public static synchronized byte[] decode7zData(String encoded) {
        byte[] fromBase64 = getFromBase64(encoded);
        if (fromBase64 == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(fromBase64);
        byte[] properties = new byte[5];
        inputStream.read(properties, 0, properties.length);
        byte[] sizeBytes = new byte[4];
        inputStream.read(sizeBytes, 0, sizeBytes.length);
        int outSize = bytesToInt(sizeBytes, 0);
        byte[] result = null;
        try {
            // decode only when the 5-byte properties header matches the expected one
            if (93 == properties[0] && 0 == properties[1] && 0 == properties[2] && 4 == properties[3] && 0 == properties[4]) {
                // The first header byte is the properties byte and bytes 1 to 4, read
                // little-endian, are the dictionary size for LZMAInputStream; outSize bounds how
                // much it will produce.
                decoder = new LZMAInputStream(inputStream, outSize, properties[0], bytesToInt(properties, 1));
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until the decoder reports end of data.
                for (int n; (n = decoder.read(buffer)) != -1; ) outputStream.write(buffer, 0, n);
                result = outputStream.toByteArray();
                outputStream.close();
                inputStream.close();
                decoder = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after every path through the try, including a header mismatch and the
            // IOException case.
            System.gc();
        }
        return result;
    }

    public static String getAdv(Context context) {
        // Empty string when no host config is stored or it could not be parsed.
        return getDynamicHost(context) != null ? getDynamicHost(context).adv : "";
    }

    public static IOTDynamicApConfig getApConfigSet(Context context) {
        if (getDynamicHost(context) != null) {
            return getDynamicHost(context).setApConfig;
        }
        return null;
    }

    public static String getAppSvrUrl(Context context) {
        // The path is appended before the check, but the result is used only when the portal host
        // is non-empty; no scheme is added on either branch.
        String url = getPortalUrl(context) + "/api/appsvr";
        if (!TextUtils.isEmpty(getPortalUrl(context))) {
            return url;
        }
        // The stored country code is compared with the China load balancer's code; a missing code
        // leads to the worldwide default because equals is called on the constant side.
        if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
            return "portal.iot-cloud.example/api/appsvr";
        }
        return "portal-ww.iot-cloud.example/api/appsvr";
    }

    /**
     * Builds the auth object sent in each getRequest from the stored user id, token and resource
     * plus the realm; on JSONException whatever was added so far is returned.
     */
    public static JSONObject getAuth(Context context) {
        JSONObject auth = null;
        try {
            auth = new JSONObject();
            auth.put("with", "users");
            auth.put("userid", ParamKey.getParam(context, ParamKey.USERIDKEY));
            auth.put("realm", IotService.realm);
            auth.put("token", ParamKey.getParam(context, ParamKey.USERTOKENKEY));
            auth.put("resource", ParamKey.getParam(context, ParamKey.RESOURCEKEY));
            return auth;
        } catch (JSONException e) {
            e.printStackTrace();
            return auth;
        }
    }

    public static String getCodePush(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).codepush : "";
    }

    public static String getCurrentUserJid(Context context) {
        // Gives userid@realm/resource, the same shape that parseSN splits apart.
        return ParamKey.getParam(context, ParamKey.USERIDKEY) + "@" + IotService.realm + "/" + ParamKey.getParam(context, ParamKey.RESOURCEKEY);
    }

    public static String getDlUrl(Context context) {
        // Same fallback rule as getAppSvrUrl, with the OTA path.
        String url = getPortalUrl(context) + "/api/ota";
        if (!TextUtils.isEmpty(getPortalUrl(context))) {
            return url;
        }
        if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
            return "portal.iot-cloud.example/api/ota";
        }
        return "portal-ww.iot-cloud.example/api/ota";
    }

    /**
     * Loads from storage only while the cache is null, so after one success later calls return the
     * cached object even if the stored user id changes, until saveDynamicHost replaces it. Gson
     * turns missing stored text into null, so the next call tries again; an exception also leaves
     * the cache null.
     */
    public static IOTDynamicHost getDynamicHost(Context context) {
        String json;
        if (iotDynamicHost == null) {
            try {
                String userId = SharedConfiger.getString(context, ParamKey.USERIDKEY);
                // The key is the user id followed by dynamicHostKey, so each user has a separate
                // entry; saveDynamicHost writes under the same key.
                json = SharedConfiger.getString(context, userId + ParamKey.dynamicHostKey);
                iotDynamicHost = new Gson().fromJson(json, IOTDynamicHost.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iotDynamicHost;
    }

    /**
     * Reads the raw stored JSON under the same per-user key on every call, without touching the
     * cache.
     */
    public static String getDynamicHostString(Context context) {
        try {
            String userId = SharedConfiger.getString(context, ParamKey.USERIDKEY);
            return SharedConfiger.getString(context, userId + ParamKey.dynamicHostKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDynamicJsonStrHost(Context context) {
        // Unlike the per-user host entry, this key is not prefixed with the user id.
        return SharedConfiger.getString(context, ParamKey.dynamicHostStrKey);
    }

    /**
     * Null input or an exception from decoding yields null.
     */
    public static byte[] getFromBase64(String base64) {
        if (base64 != null) {
            try {
                return Base64.decode(base64, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getIotUrl(Context context) {
        String url = getPortalUrl(context) + "/api/iot";
        if (TextUtils.isEmpty(getPortalUrl(context))) {
            if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
                url = "portal.iot-cloud.example/api/iot";
            } else {
                url = "portal-ww.iot-cloud.example/api/iot";
            }
        }
        return "https://" + url + "/devmanager.do";
    }

    public static String getJmqHost(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).jmq : null;
    }

    public static String getLbUrl(Context context) {
        // Reads the cache once; the regional default is used when there is no config or its lb
        // field is empty.
        IOTDynamicHost host = getDynamicHost(context);
        String lbUrl = host != null ? host.lb : null;
        if (TextUtils.isEmpty(lbUrl)) {
            if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
                return "lb.iot-cloud.example";
            }
            return "lbo.iot-cloud.example";
        }
        return lbUrl;
    }

    public static String getLgUrl(Context context) {
        String url = getPortalUrl(context) + "/api/lg";
        if (!TextUtils.isEmpty(getPortalUrl(context))) {
            return url;
        }
        if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
            return "portal.iot-cloud.example/api/lg";
        }
        return "portal-ww.iot-cloud.example/api/lg";
    }

    /**
     * Parses "x,y;x,y" text; empty items are skipped, so "1.5,2;;3,4" gives (1.5,2) and (3,4). An
     * item without a comma or with a non-numeric part throws out of the method.
     */
    public static ArrayList<Position> getLocationsFromStr(String locations) {
        ArrayList<Position> positions = new ArrayList<>();
        if (!TextUtils.isEmpty(locations)) {
            for (String item : locations.split(";")) {
                if (!TextUtils.isEmpty(item)) {
                    positions.add(new Position(Float.valueOf(item.split(",")[0]).floatValue(), Float.valueOf(item.split(",")[1]).floatValue()));
                }
            }
        }
        return positions;
    }

    /**
     * Lookup order: the MQTT host saved by saveMqttHost, then the jmq field of the host config,
     * then a regional default on port 443.
     */
    public static String getMsgMqUrl(Context context) {
        String mqUrl = SharedConfiger.getString(context, ParamKey.dynamicMqttKey);
        if (TextUtils.isEmpty(mqUrl)) {
            mqUrl = getJmqHost(context);
        }
        if (TextUtils.isEmpty(mqUrl)) {
            if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
                return "mq.iot-cloud.example:443";
            }
            return "mq-ww.iot-cloud.example:443";
        }
        return mqUrl;
    }

    public static String getNeUrl(Context context) {
        String url = getPortalUrl(context) + "/api/ne/notify_engine.do";
        if (!TextUtils.isEmpty(getPortalUrl(context))) {
            return url;
        }
        if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context, ParamKey.countryCode))) {
            return "https://portal.iot-cloud.example/api/ne/notify_engine.do";
        }
        return "https://portal-ww.iot-cloud.example/api/ne/notify_engine.do";
    }

    public static String getNengUrl(Context context) {
        // No fallback: without a host config getPortalUrl gives an empty string, leaving only the
        // scheme and the path.
        return "https://" + getPortalUrl(context) + "/api/neng";
    }

    public static String getNewAuthUrl(Context context) {
        // Checks the cache field directly instead of loading it, so this returns an empty string
        // until getDynamicHost or saveDynamicHost has set a host.
        if (iotDynamicHost != null) {
            return "https://" + getDynamicHost(context).account + "/newauth.do";
        }
        return "";
    }

    public static String getNgiotHost(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).ngiot : null;
    }

    public static String getNlpHost(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).nlp : null;
    }

    public static String getPimUrl(Context context) {
        // Same no-fallback rule as getNengUrl.
        return "https://" + getPortalUrl(context) + "/api/pim";
    }

    public static String getPortalUrl(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).maGw : "";
    }

    /**
     * Builds the command envelope: target device id, type and resource, the command name, auth
     * from getAuth, the app id from parse2Json, then the payload encoded by payloadType. A
     * JSONException, such as a malformed "j" payload, is caught and the request is returned
     * without the remaining fields.
     */
    public static JSONObject getRequest(String td, IOTDeviceInfo deviceInfo, String cmdName, String payloadType, String payload, Context context) {
        JSONObject request = new JSONObject();
        try {
            request.put("td", td);
            request.put("toId", deviceInfo.sn);
            // Uses the device type's class when the type is known, otherwise the device's mid.
            request.put("toType", deviceInfo.iotDeviceType != null ? deviceInfo.iotDeviceType.getCls() : deviceInfo.mid);
            request.put("toRes", deviceInfo.resource);
            request.put("cmdName", cmdName);
            request.put("payloadType", payloadType);
            request.put("auth", getAuth(context));
            request.put("app", parse2Json(context));
            if ("j".equals(payloadType)) {
                // Reads the first JSON value to choose object or array; any other JSON value, such
                // as a bare number, adds no payload key.
                Object nextValue = new JSONTokener(payload).nextValue();
                if (nextValue instanceof JSONObject) {
                    request.put("payload", new JSONObject(payload));
                } else if (nextValue instanceof JSONArray) {
                    request.put("payload", new JSONArray(payload));
                }
            } else if ("x".equals(payloadType)) {
                // Double quotes become single quotes, so <a b="1"/> is sent as <a b='1'/>.
                request.put("payload", payload.replace("\"", "'"));
            } else {
                request.put("payload", payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public static String getRop(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).rop : "";
    }

    private static short getShort(byte[] bytes, int offset) {
        // Little-endian signed short: bytes 18 FC give 0xFC18, which is -1000.
        return (short) (((bytes[offset + 1] << 8) & 65280) | (bytes[offset + 0] & 255));
    }

    /**
     * Inverse of getLocationsFromStr; floats print in Java's default format, so (1.5, 2) becomes
     * "1.5,2.0", and null or empty input gives "".
     */
    public static String getStrFromLocation(ArrayList<Position> positions) {
        String result = "";
        if (positions != null && positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                Position position = positions.get(i);
                result = result + position.x + "," + position.y;
                if (i < positions.size() - 1) {
                    result = result + ";";
                }
            }
        }
        return result;
    }

    public static String getUsersUrl(Context context) {
        // Same no-fallback rule as getNengUrl.
        return "https://" + getPortalUrl(context) + "/api/users/user.do";
    }

    public static String getXmppHost(Context context) {
        return getDynamicHost(context) != null ? getDynamicHost(context).msgcloud : null;
    }

    // each decoded byte is split into four 2-bit values, high bits first
    public static byte[] hexStr2Str(String hex) {
        // Only uppercase hex digits are recognized: any other character makes indexOf return -1
        // and corrupts that byte, and an odd trailing character is ignored.
        char[] charArray = hex.toCharArray();
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (("0123456789ABCDEF".indexOf(charArray[i * 2]) * 16 + "0123456789ABCDEF".indexOf(charArray[(i * 2) + 1])) & 0xff);
        }
        // Four outputs per decoded byte; for "1B" the byte 0001 1011 gives {0, 1, 2, 3}.
        byte[] result = new byte[length * 4];
        for (int i = 0; i < length * 4; i++) {
            // The right shift sign-extends negative bytes, but the mask by 3 keeps only the two
            // wanted bits.
            result[i] = (byte) ((bytes[i / 4] >> (6 - ((i % 4) * 2))) & 3);
        }
        return result;
    }

    /**
     * Writes the least significant byte first; for example 258 gives {2, 1, 0, 0, 0, 0, 0, 0}.
     */
    public static byte[] longToByte(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = new Long(255 & value).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    /**
     * Returns {"id": appPortal}; storage is read only while the cached value is empty, so once set
     * it stays for the process.
     */
    public static JSONObject parse2Json(Context context) {
        JSONObject app = new JSONObject();
        try {
            if (TextUtils.isEmpty(appPortal)) {
                appPortal = SharedConfiger.getString(context, ParamKey.appPortal);
            }
            app.put("id", appPortal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * Each entry needs did, id, k, p and ts; p is comma-separated as stop reason, clean type,
     * seconds, area, distance, start power, stop power and start timestamp. Entries whose p is
     * empty or has fewer than eight fields are skipped.
     */
    public static ArrayList<CleanLog> parseCleanLogs(JSONArray logs) {
        ArrayList<CleanLog> arrayList = new ArrayList<>();
        if (logs == null) {
            return arrayList;
        }
        // A JSONException, such as a missing key, ends the loop and returns the entries already
        // added; a NumberFormatException from a field is not caught here.
        try {
            for (int i = 0; i < logs.length(); i++) {
                JSONObject item = logs.getJSONObject(i);
                CleanLog cleanLog = new CleanLog();
                cleanLog.did = item.getString("did");
                cleanLog.id = item.getString("id");
                cleanLog.key = item.getString("k");
                CleanLogDetail cleanLogDetail = new CleanLogDetail();
                if (!TextUtils.isEmpty(item.getString("p"))) {
                    String[] split = item.getString("p").split(",");
                    if (split != null && split.length >= 8) {
                        cleanLogDetail.FinishReason = CleanStopReason.getEnum(split[0]);
                        cleanLogDetail.cleanType = CleanType.getEnum(split[1]);
                        cleanLogDetail.LastSeconds = Long.valueOf(split[2]);
                        cleanLogDetail.CleanedArea = Integer.valueOf(split[3]);
                        cleanLogDetail.distance = Integer.valueOf(split[4]);
                        cleanLogDetail.startPower = Integer.valueOf(split[5]);
                        cleanLogDetail.stopPower = Integer.valueOf(split[6]);
                        cleanLogDetail.StartCleanTimestamp = Long.valueOf(split[7]);
                        cleanLog.cleanLogDetail = cleanLogDetail;
                        cleanLog.ts = item.getLong("ts");
                        arrayList.add(cleanLog);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Every key is optional; invalid JSON leaves only the fields set before the failure.
     */
    public static IOTDeviceLog parseLog(String jsonStr) {
        IOTDeviceLog deviceLog = new IOTDeviceLog();
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("ret")) {
                deviceLog.ret = json.getString("ret");
            }
            if (json.has("errno")) {
                deviceLog.errno = json.getString("errno");
            }
            if (json.has("error")) {
                deviceLog.error = json.getString("error");
            }
            if (json.has("logs")) {
                // logs is parsed again from its text form, so it must hold a JSON array.
                deviceLog.logs = new JSONArray(json.getString("logs"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceLog;
    }

    /**
     * Expects a JSON array of notify objects; a non-object element or invalid text stops parsing
     * and returns those already collected.
     */
    public static List<IOTNotify> parseNotify(String jsonStr) {
        ArrayList<IOTNotify> notifyList = new ArrayList<>();
        try {
            JSONArray notifies = new JSONArray(jsonStr);
            for (int i = 0; i < notifies.length(); i++) {
                notifyList.add(parseNotifyData(notifies.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notifyList;
    }

    /**
     * Copies each key that is present; a JSONException stops at that key and returns the fields
     * set so far.
     */
    public static IOTNotify parseNotifyData(JSONObject json) {
        IOTNotify notify = new IOTNotify();
        try {
            if (json.has("id")) {
                notify.id = json.getString("id");
            }
            if (json.has("app")) {
                notify.app = json.getString("app");
            }
            if (json.has("f")) {
                notify.from = json.getString("f");
            }
            if (json.has("to")) {
                notify.to = json.getString("to");
            }
            if (json.has("tt")) {
                notify.templateName = json.getString("tt");
            }
            if (json.has("ts")) {
                // An empty ts string is read as 0.
                notify.ts = Long.valueOf(TextUtils.isEmpty(json.getString("ts")) ? "0" : json.getString("ts"));
            }
            if (json.has("c")) {
                notify.notifyType = IOTNotifyType.getEnum(json.getString("c"));
            }
            if (json.has("r")) {
                notify.readed = json.getBoolean("r");
            }
            // getString turns a nested object into its text, so each of these may arrive either as
            // an object or as a string holding one; JSON null is skipped.
            if (json.has("alert") && !json.isNull("alert")) {
                notify.alert = new JSONObject(json.getString("alert"));
            }
            if (json.has("dis") && !json.isNull("dis")) {
                notify.dis = new JSONObject(json.getString("dis"));
            }
            if (json.has("p") && !json.isNull("p")) {
                notify.payLoad = new JSONObject(json.getString("p"));
            }
            if (json.has("m") && !json.isNull("m")) {
                notify.comment = new JSONObject(json.getString("m"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notify;
    }

    /**
     * Like parseCleanLogs, but p needs only three fields, stop reason, mode and air quality, with
     * an optional fourth for seconds.
     */
    public static ArrayList<PurifyLog> parsePurifyLogs(JSONArray logs) {
        ArrayList<PurifyLog> arrayList = new ArrayList<>();
        if (logs == null) {
            return arrayList;
        }
        try {
            for (int i = 0; i < logs.length(); i++) {
                JSONObject item = logs.getJSONObject(i);
                PurifyLog purifyLog = new PurifyLog();
                purifyLog.did = item.getString("did");
                purifyLog.id = item.getString("id");
                purifyLog.key = item.getString("k");
                PurifyLogDetail purifyLogDetail = new PurifyLogDetail();
                if (!TextUtils.isEmpty(item.getString("p"))) {
                    String[] split = item.getString("p").split(",");
                    if (split != null && split.length >= 3) {
                        purifyLogDetail.FinishReason = CleanStopReason.getEnum(split[0]);
                        // Only "a" and "s" set a clean type; any other code leaves it unset.
                        if ("a".equals(split[1])) {
                            purifyLogDetail.cleanType = CleanType.AUTO;
                        }
                        if ("s".equals(split[1])) {
                            purifyLogDetail.cleanType = CleanType.SPOT;
                        }
                        purifyLogDetail.airQuality = Integer.valueOf(split[2]);
                        if (split.length > 3) {
                            purifyLogDetail.LastSeconds = Long.valueOf(split[3]);
                        }
                        purifyLog.purifyLogDetail = purifyLogDetail;
                        // ts is read as a string and then parsed, so a non-numeric value throws
                        // NumberFormatException, which is not caught.
                        purifyLog.ts = Long.valueOf(item.getString("ts"));
                        arrayList.add(purifyLog);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // id has the form sn@realm/resource
    public static void parseSN(DeviceInfo_Private deviceInfo) {
        if (deviceInfo == null || deviceInfo.id == null) {
            return;
        }
        String id = deviceInfo.id;
        String sn = null;
        String realm = null;
        String resource = null;
        // All three fields are overwritten, so an id without "@" sets them to null; realm and
        // resource are set only when the part after "@" contains "/". For "abc@r1/res" this gives
        // abc, r1 and res, while "abc@r1" sets only sn.
        if (!TextUtils.isEmpty(id) && id.contains("@")) {
            String[] split = id.split("@");
            sn = split.length >= 1 ? split[0] : null;
            if (split.length > 1 && split[1].contains("/")) {
                String[] realmParts = split[1].split("/");
                realm = realmParts.length >= 1 ? realmParts[0] : null;
                if (realmParts.length > 1) {
                    resource = realmParts[1];
                }
            }
        }
        deviceInfo.sn = sn;
        deviceInfo.realm = realm;
        deviceInfo.resource = resource;
    }

    public static ArrayList<TracePoint> parseTracePoints(String encoded) {
        ArrayList<TracePoint> points = new ArrayList<>();
        byte[] data = decode7zData(encoded);
        // Each point takes five bytes: y as a little-endian short, x likewise, then a flag byte; a
        // length that is not a multiple of five, or failed decoding, gives an empty list.
        if (data != null && data.length != 0 && data.length % 5 == 0) {
            int length = data.length / 5;
            for (int i = 0; i < length; i++) {
                byte[] yBytes = new byte[2];
                byte[] xBytes = new byte[2];
                int offset = i * 5;
                yBytes[0] = data[offset];
                yBytes[1] = data[offset + 1];
                xBytes[0] = data[offset + 2];
                xBytes[1] = data[offset + 3];
                byte flags = data[offset + 4];
                TracePoint tracePoint = new TracePoint();
                // 2000 is added to both coordinates, so raw bytes 18 FC give 1000.
                tracePoint.y = getShort(yBytes, 0) + 2000;
                tracePoint.x = getShort(xBytes, 0) + 2000;
                // A clear top flag bit means the point continues the line from the previous one;
                // the lowest bit is the point type.
                tracePoint.connectedWithPrevious = ((flags >>> 7) & 1) == 0;
                tracePoint.type = (byte) (flags & 1);
                points.add(tracePoint);
            }
        }
        return points;
    }

    /**
     * The key uses the user id stored at the time of the call, so the user id must be saved first
     * for getDynamicHost to find this entry; the cache is replaced before storage is written.
     */
    public static void saveDynamicHost(Context context, IOTDynamicHost host) {
        String userId = SharedConfiger.getString(context, ParamKey.USERIDKEY);
        iotDynamicHost = host;
        SharedConfiger.saveString(context, userId + ParamKey.dynamicHostKey, new Gson().toJson(host));
    }

    public static void saveDynamicJsonStrHost(Context context, String hostJson) {
        SharedConfiger.saveString(context, ParamKey.dynamicHostStrKey, hostJson);
    }

    public static void saveMqttHost(Context context, String mqttHost) {
        // Empty input is ignored, so this cannot clear a stored host.
        if (!TextUtils.isEmpty(mqttHost)) {
            SharedConfiger.saveString(context, ParamKey.dynamicMqttKey, mqttHost);
        }
    }

    public static String strSpecialMg(String text) {
        // "&" must be replaced first, or the "&" inside the other entities would be escaped again.
        // Example: a<b gives a&lt;b.
        return text.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("\\'", "&apos;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }

    /**
     * Splits the id with the other parseSN, then resolves the type from the realm, falling back to
     * reading the realm as a class name; an id without "@" leaves sn and resource null.
     */
    public static IOTDeviceInfo parseSN(String deviceId) {
        DeviceInfo_Private privateInfo = new DeviceInfo_Private();
        privateInfo.id = deviceId;
        parseSN(privateInfo);
        IOTDeviceInfo deviceInfo = new IOTDeviceInfo();
        deviceInfo.sn = privateInfo.sn;
        deviceInfo.iotDeviceType = IOTDeviceType.getEnumFromRealm(privateInfo.realm);
        if (deviceInfo.iotDeviceType == null) {
            deviceInfo.iotDeviceType = IOTDeviceType.getEnumFromCls(privateInfo.realm);
        }
        deviceInfo.resource = privateInfo.resource;
        return deviceInfo;
    }

    public static byte[] short2Byte(short s) {
        // Big-endian, the opposite byte order from getShort: 0x0102 gives {1, 2}.
        return new byte[]{(byte) (s >> 8), (byte) s};
    }
}
