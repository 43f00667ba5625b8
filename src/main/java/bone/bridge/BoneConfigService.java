/*
 * Keeps one process-wide string configuration in a static concurrent map and exposes it to Java
 * callers through the static methods and to the JS bridge through the three @BoneMethod methods.
 * Because the map is static, every instance shares the same entries, even though the service is
 * declared ALWAYS_NEW. The read methods build a JSONObject with a string value for each key and
 * hand it to callback.success, so absent keys read as empty strings. setConfigs collects all
 * incoming pairs first and merges them with a single putAll.
 */
package bone.bridge;

import com.aliyun.iot.aep.sdk.bridge.base.BaseBoneService;
import com.aliyun.iot.aep.sdk.bridge.core.service.BoneCallback;
import com.aliyun.iot.aep.sdk.jsbridge.annotation.BoneMethod;
import com.aliyun.iot.aep.sdk.jsbridge.annotation.BoneService;
import com.aliyun.iot.aep.sdk.jsbridge.annotation.ServiceMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@BoneService(mode=ServiceMode.ALWAYS_NEW, name="BoneConfig") public class BoneConfigService extends BaseBoneService {
	/**
	 * ConcurrentHashMap rejects null keys and values, so putConfig or putAllConfigs with a null
	 * key or value throws NullPointerException, and so does getConfig(null).
	 */
	private static Map<String, String> CONFIG_MAP;
	public static final String SERVICE_NAME = "BoneConfig";

	static {
		BoneConfigService.CONFIG_MAP = new ConcurrentHashMap<>();
	}

	public static String getConfig(String key) {
		return BoneConfigService.CONFIG_MAP.get(key);
	}

	public static Map<String, String> copyConfigs() {
		// Returns a HashMap snapshot, so later changes to either map do not affect the other.
		return new HashMap<>(BoneConfigService.CONFIG_MAP);
	}

	@BoneMethod public void getAllConfigs(BoneCallback callback) {
		JSONObject result = new JSONObject();
		// The iterator is weakly consistent: concurrent puts may or may not show up, and it never
		// throws ConcurrentModificationException.
		Iterator<String> iter = BoneConfigService.CONFIG_MAP.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			try {
				String value = BoneConfigService.CONFIG_MAP.get(key);
				// A key removed between iteration and lookup yields null here and is reported as
				// an empty string.
				if(value == null) {
					value = "";
				}

				result.put(key, value);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		callback.success(result);
	}

	@BoneMethod public void getConfigs(JSONArray keys, BoneCallback callback) {
		String[] keyArray = new String[keys.length()];
		for(int i = 0; i < keys.length(); ++i) {
			// optString never returns null, so every requested key ends up in the result, for
			// example ["a","x"] with only a=1 stored gives {"a":"1","x":""}.
			keyArray[i] = keys.optString(i);
		}

		JSONObject result = new JSONObject();
		int length = keyArray.length;
		int i = 0;
		while(i < length) {
			String key = keyArray[i];
			try {
				String value = BoneConfigService.CONFIG_MAP.get(key);
				if(value == null) {
					value = "";
				}

				result.put(key, value);
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			++i;
		}

		callback.success(result);
	}

	public static String putConfig(String key, String value) {
		return BoneConfigService.CONFIG_MAP.put(key, value);
	}

	public static void putAllConfigs(Map<String, String> configs) {
		BoneConfigService.CONFIG_MAP.putAll(configs);
	}

	@BoneMethod public void setConfigs(JSONObject settings, BoneCallback callback) {
		Map<String, String> config2Set = new HashMap<>(settings.length());
		Iterator<String> iter = settings.keys();
		while(true) {
			if(!iter.hasNext()) {
				break;
			}

			String key = iter.next();
			// optString stores non-string JSON values in their string form, for example 5 becomes
			// "5".
			config2Set.put(key, settings.optString(key));
		}

		// An empty settings object leaves the map unchanged and still replies with an empty
		// success object.
		BoneConfigService.CONFIG_MAP.putAll(config2Set);
		callback.success(new JSONObject());
	}
}
