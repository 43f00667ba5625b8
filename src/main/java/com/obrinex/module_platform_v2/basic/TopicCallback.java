/*
 * Declares a callback with separate no-argument failure and success notifications.
 */
package com.obrinex.module_platform_v2.basic;

public interface TopicCallback {

    void onFailure();

    void onSuccess();
}
