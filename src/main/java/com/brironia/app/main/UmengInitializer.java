/*
 * Sets up the Umeng analytics SDK, taking the channel from the application's APP_CHANNEL
 * meta-data. It then looks up the Tencent SDK by reflection and, if that class is present, marks
 * permission as granted.
 */
package com.brironia.app.main;

import android.app.Application;

import com.obrinex.utils.ToolDataUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

/**
 * Bootstraps the Umeng analytics SDK. The app key is chosen by the
 * APP_CHANNEL value.
 */
public class UmengInitializer {

    private static UmengInitializer instance;

    private UmengInitializer() {
    }

    public static UmengInitializer getInstance() {
        if (instance == null) {
            synchronized (UmengInitializer.class) {
                instance = new UmengInitializer();
            }
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent callers configure the SDK one at a time. The test key is used
     * only for channel "c_test", compared without case.
     */
    public synchronized void init(Application app) {
        String channel = ToolDataUtils.readMetaData(app.getApplicationContext(), app.getClass(), "APP_CHANNEL");
        String key = "YOUR_UMENG_APP_KEY";
        if ("c_test".equalsIgnoreCase(channel)) {
            key = "YOUR_UMENG_TEST_APP_KEY";
        }

        new StringBuilder().append("=== channel ").append(channel).append(", appKey ").append(key);

        MobclickAgent.setScenarioType(app.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(app.getApplicationContext(), key, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        // Reflection lets this run without com.tencent.tauth.Tencent on the classpath: the lookup
        // exception is printed and init still returns normally. The static method is invoked with
        // a null receiver.
        try {
            Class<?> cls = Class.forName("com.tencent.tauth.Tencent");
            Method m = cls.getMethod("setIsPermissionGranted", boolean.class);
            m.invoke(null, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
