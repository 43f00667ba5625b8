/*
 * Static helpers that turn a Request2 into transport inputs. sanitizeParams builds a string map,
 * buildUrl joins scheme, host and path, and buildQueryString joins a string map into key=value
 * pairs.
 */
package iot.auth.client.handler;

import com.aliyun.alink.apiclient.constants.MethodType;
import com.aliyun.alink.apiclient.constants.Schema;

import iot.auth.client.Request2;
import com.obrinex.utils.StringUtils;
import com.obrinex.log_system.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    private final static String TAG = "RequestHelper";
    /**
     * Drops entries whose key is null or empty or whose value is null, and converts the other
     * values with toString. For example, {a=1, ""=x, b=null} becomes {a="1"}. A null input returns
     * null.
     */
    public static Map<String, String> sanitizeParams(Map<String,Object> params) {
        if(params == null) {
            return null;
        }
        Map<String,String> result = new HashMap<>();
        try {
            for(Map.Entry<String, Object> entry : params.entrySet()) {
                if(entry != null && !StringUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    if(entry.getValue() instanceof String) {
                        result.put(entry.getKey(), (String)entry.getValue());
                        continue;
                    }
                    result.put(entry.getKey(), entry.getValue().toString());

                }
            }

        } catch (Exception e) {
            // On an exception, the entries converted so far are returned instead of an error.
            e.printStackTrace();
        }

        return result;
    }

    public static String buildUrl(Request2 request, String path) {
        StringBuffer sb = new StringBuffer();
        // Any schema other than HTTP, including null, gives https.
        if(request.getSchema() == Schema.HTTP) {
            sb.append("http://");
        } else {
            sb.append("https://");
        }
        if(StringUtils.isEmpty(request.getEndpoint())) {
            sb.append("iot-auth.cn-shanghai.aliyuncs.com");
        } else {
            sb.append(request.getEndpoint());
        }

        if(request.getMethodType() == MethodType.GET) {
            Logger.log(TAG, "Get Not Support yet.");
        }

        if(path == null) {
            sb.append(request.getPath());
        } else {
            sb.append(path);
        }
        return sb.toString();


    }

    public static String buildQueryString(Map<String, String> params){
        if(params != null) {
            StringBuffer sb = new StringBuffer();
            int cnt = 0;
            for(String key : params.keySet()) {
                if(cnt > 0) {
                    sb.append("&");
                }
                // Keys and values are written unencoded, in the map's iteration order. For
                // example, {a=1,b=2} gives a=1&b=2, and an empty or null map gives "".
                sb.append(String.format("%s=%s", key, params.get(key)));
                cnt++;
            }
            return sb.toString();
        }
        return "";
    }
}
