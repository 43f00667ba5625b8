/*
 * Turns the reply to a cloud IoT request into a call on the caller's success-or-failure callback.
 * A reply counts as success only when the message, its payload and the payload's data are all
 * present; the data bytes then become a string for onSuccess. Otherwise the supplied error goes to
 * onFailure, or a fixed interface-callback error when none was supplied, and a failure event is
 * tracked with the request name, error code, message and the original request data.
 */
package com.obrinex.module_platform_v2.basic;

import androidx.collection.ArrayMap;

import app.log.LogManager;

import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.NgIotMessage;
import com.google.gson.JsonObject;

class ModulePlatform$MqttRequestCallback implements iotcallback.MessageCallback {
    final ModulePlatform modulePlatform;
    final callback.ResponseCallback callback;
    final String requestName;
    final JsonObject payloadObject;

    ModulePlatform$MqttRequestCallback(ModulePlatform modulePlatform, String requestName, callback.ResponseCallback callback, JsonObject payloadObject) {
      this.modulePlatform = modulePlatform;
      this.requestName = requestName;
      this.callback = callback;
      this.payloadObject = payloadObject;
    }
    
    @Override
    public void onResponse(NgIotMessage appData, NgIotError asyncExecuteResult) {
      LogManager.info("ModulePlatformV2", this.requestName + " onResponse : AppData:" + appData + "" + asyncExecuteResult);
      if (appData == null || appData.getPayload() == null || appData.getPayload().getData() == null) {
        if (asyncExecuteResult == null) {
          asyncExecuteResult = NgIotError.ErrInterfaceCallbackError;
        }
        if (callback != null) {
          callback.onFailure(asyncExecuteResult.getRawCode(), asyncExecuteResult.getMessage());
          ArrayMap<String, String> map = new ArrayMap<>();
          map.put("request_name", requestName);
          map.put("error_code_info", String.valueOf(asyncExecuteResult.getRawCode()));
          map.put("fail_reason", asyncExecuteResult.getMessage());
          // payloadObject is dereferenced here, so it has to be non-null whenever a callback is
          // supplied.
          map.put("request_parameter", payloadObject.toString());
          analytics.Analytics.getInstance().track("MQTTRequestFail", map);
        }
      } else {
        String json = new String(appData.getPayload().getData());
        if (callback != null) {
          callback.onSuccess(json);
        }
      }
    }
  }
