/*
 * Sends a JSON request through the shared IOTClient and routes the reply to an IotNetListener.
 * start optionally shows a loading dialog, builds the body with getNetRequest, sets the path and
 * sends it; whichever callback fires dismisses the dialog first. A reply whose "code" is 0 has its
 * "data" string handed to the listener's parse; any other code goes to onFail with the "error"
 * text, and an unparsable reply goes to onFail with ErrCode.jsonDataErr.
 */
package com.obrinex.robot.ecoiotnet;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.dialog.LoadingDialog;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IotRequest {
	public static final String PATH_APPSVR = "/api/appsvr/app.do";
	public static final String PATH_FAQ_GET = "/api/pim/richtext/get";
	private FragmentActivity mContext;

	public IotRequest(FragmentActivity context) {
		mContext = context;
	}

	private NetRequest getNetRequest(IOTClient iotClient, ArrayMap<String, Object> params) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("auth", iotClient.GetAuth());
			// The params are copied after "auth", so a caller key named "auth" replaces the
			// client's value.
			for (Map.Entry<String, Object> sss : params.entrySet()) {
				jsonObject.put(sss.getKey(), sss.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NetRequest netRequest = new NetRequest();
		netRequest.param = jsonObject.toString();
		return netRequest;
	}

	/**
	 * listener may be null; the request is still sent and the dialog still dismissed, but the
	 * reply is dropped.
	 */
	public void start(String path, ArrayMap<String, Object> params, boolean hasLoading, IotNetListener listener) {
		final LoadingDialog loadingDialog = hasLoading ? new LoadingDialog() : null;
		if (hasLoading) {
			loadingDialog.showDialog(mContext);
		}
		IOTClient iotClient = IOTClient.getInstance(mContext);

		NetRequest netRequest = getNetRequest(iotClient, params);
		netRequest.path = path;
		iotClient.SendNetRequest(netRequest, new IOTCommonListener<String>() {
			@Override
			public void onFail(int nErr, String strErr) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				if (listener == null) {
					return;
				}
				listener.onFail(nErr, strErr);
			}

			@Override
			public void onSuccess(String jsonStr) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (listener == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(jsonStr);
					// A reply with no "code" reads as -1, so it takes the onFail branch.
					int code = json.optInt("code", -1);
					if (code == 0) {
						listener.parse(json.optString("data"));
					} else {
						listener.onFail(code, json.optString("error"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFail(ErrCode.jsonDataErr, e.getMessage());
				}
			}
		});
	}
}
