/*
 * Passes the outcome of a cloud topic unsubscription to an optional result callback, in the same
 * way as the subscribe callback but with its own log text. The topic details and any throwable are
 * dropped, so a caller sees only success or failure, and with no callback the notification is
 * skipped.
 */
package com.obrinex.module_platform_v2.basic;

import app.log.LogManager;

import com.elnolor.ngiot.techbase.bean.TopicInfo;

class ModulePlatform$UnsubscribeCallback implements callback.SubscribeCallback {
    final ModulePlatform modulePlatform;
    final ResultCallback resultCallback;

    ModulePlatform$UnsubscribeCallback(ModulePlatform modulePlatform, ResultCallback resultCallback) {
      this.modulePlatform = modulePlatform;
      this.resultCallback = resultCallback;
    }
    
    @Override
    public void onFailure(TopicInfo topicInfo, Throwable throwable) {
      LogManager.error("ModulePlatformV2", "unSubscribe failed");
      if (resultCallback != null) {
        resultCallback.onFailure();
      }
    }
    
    @Override
    public void onSuccess(TopicInfo topicInfo) {
      LogManager.debug("ModulePlatformV2", "unSubscribe success");
      if (resultCallback != null) {
        resultCallback.onSuccess();
      }
    }
  }
