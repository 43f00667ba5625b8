/*
 * Wraps one BoneConfigService and answers bridge calls by method name, ignoring case: "get",
 * "getAll" and "set" go to the matching store method, and any other name returns false so the call
 * counts as unhandled. Before delegating onInitialize, it uses reflection to clear the isBoneInit
 * flag inherited from BaseBoneService, walking up from the store's class until it reaches that
 * base class.
 */
package bone.bridge;

import android.content.Context;

import com.aliyun.iot.aep.sdk.bridge.base.BaseBoneService;
import com.aliyun.iot.aep.sdk.bridge.core.context.JSContext;
import com.aliyun.iot.aep.sdk.bridge.core.service.BoneCall;
import com.aliyun.iot.aep.sdk.bridge.core.service.BoneCallback;
import com.aliyun.iot.aep.sdk.bridge.core.service.BoneService;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BoneServiceAdapter implements BoneService {
	private BoneConfigService store;

	public BoneServiceAdapter() {
		store = new BoneConfigService();
	}

	// Clears BaseBoneService.isBoneInit on the wrapped service so it can be initialized again
	private final void resetBoneInitFlag(Class baseClazz) {
		// Null means the walk passed Object without meeting BaseBoneService, so nothing is
		// changed.
		if(baseClazz == null) {
			return;
		}

		// getDeclaredField only sees fields declared on that exact class, so the lookup must wait
		// until the walk reaches BaseBoneService.
		if(baseClazz == BaseBoneService.class) {
			try {
				Field field = baseClazz.getDeclaredField("isBoneInit");
				field.setAccessible(true);
				field.set(store, Boolean.valueOf(false));
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		else {
			this.resetBoneInitFlag(baseClazz.getSuperclass());
		}
	}

	@Override  // com.aliyun.iot.aep.sdk.bridge.core.service.BoneService
	public boolean onCall(JSContext context, BoneCall call, BoneCallback callback) {
		JSONArray args = call.args;
		if("get".equalsIgnoreCase(call.methodName)) {
			this.store.getConfigs(args.optJSONArray(0), callback);
		}
		else if("getAll".equalsIgnoreCase(call.methodName)) {
			this.store.getAllConfigs(callback);
		}
		else if("set".equalsIgnoreCase(call.methodName)) {
			JSONObject settings = args.optJSONObject(0);
			// A missing or non-object first argument becomes an empty object, so "set" then just
			// reports success without changing anything.
			this.store.setConfigs(settings != null ? settings : new JSONObject(), callback);
		}
		else {
			return false;
		}

		return true;
	}

	@Override  // com.aliyun.iot.aep.sdk.bridge.core.service.BoneService
	public void onDestroy() {
		this.store.onDestroy();
	}

	@Override  // com.aliyun.iot.aep.sdk.bridge.core.service.BoneService
	public void onInitialize(Context context) {
		// The flag is cleared first so that the store's own onInitialize runs its setup again on
		// this call.
		this.resetBoneInitFlag(this.store.getClass());
		this.store.onInitialize(context);
	}
}
