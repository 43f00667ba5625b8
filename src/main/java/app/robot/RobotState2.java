/*
 * Holds shared robot state and derives locale settings from MultiLangBuilder. The static fields
 * (cache, state, mode, flags) are shared by all callers, while the instance keeps the ready flag
 * and robot info behind a singleton that getInstance creates on demand and reset discards. The
 * language helpers prefer the builder's current language and otherwise fall back on the config's
 * country code, treating a missing config as CN.
 */
package app.robot;

import android.text.TextUtils;

import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.IOTLanguage;

import java.util.concurrent.ConcurrentHashMap;

public class RobotState2 {
    public static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    public static int currentState = 0;
    public static int currentMode = 0;
    public static int currentFlags = 0;

    private boolean ready = false;
    private static RobotState2 instance;

    private RobotInfoObject robotInfo;

    public static String getLanguage() {
        String lang = MultiLangBuilder.getLanguage().getLang();
        if (!TextUtils.isEmpty(lang)) {
            return lang;
        }
        // A missing config counts as CN; CN gives Chinese, while any other code, such as US, gives
        // English.
        String langCode = MultiLangBuilder.getLangConfig() != null ? MultiLangBuilder.getLangConfig().getCountryCode() : "CN";
        if ("CN".equals(langCode)) {
            return Language.ZH_CN.getLang();
        }

        return Language.EN.getLang();
    }

    @Deprecated
    public static IOTLanguage getIotLanguage() {
        String lang = MultiLangBuilder.getLanguage().getLang();
        if ("ZH_CN".equalsIgnoreCase(lang)) {
            return IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        if ("ZH_TW".equalsIgnoreCase(lang)) {
            return IOTLanguage.IOTCLIENT_LANG_CHINESE_TW;
        }
        // Otherwise the language string is compared case-insensitively with each IOTLanguage
        // value, and the first match wins.
        for (IOTLanguage item : IOTLanguage.values()) {
            if (item.getValue().equalsIgnoreCase(lang)) {
                return item;
            }
        }
        String langCode = MultiLangBuilder.getLangConfig() != null ? MultiLangBuilder.getLangConfig().getCountryCode() : "CN";
        if ("CN".equals(langCode)) {
            return IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        return IOTLanguage.IOTCLIENT_LANG_ENGLISH;
    }


    /**
     * Defaults to LB_China; a non-CN country code, such as DE, is mapped by
     * IOTLB.getLbFromCountryCode.
     */
    public static IOTLB getIotLb() {
        IOTLB currLB = IOTLB.LB_China;
        String langCode = MultiLangBuilder.getLangConfig() != null ? MultiLangBuilder.getLangConfig().getCountryCode() : "CN";
        if (!"CN".equals(langCode)) {
            currLB = IOTLB.getLbFromCountryCode(langCode);
        }
        return currLB;
    }


    public static RobotState2 getInstance() {
        if (instance == null) {
            instance = new RobotState2();
        }
        return instance;
    }

    /**
     * Clears only the static reference: the next getInstance builds a fresh object with ready
     * false and no robot info, while callers holding the old object keep using it.
     */
    public void reset() {
        instance = null;
    }

    public RobotInfoObject getRobotInfo() {
        return robotInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRobotInfo(RobotInfoObject robotInfo) {
        this.robotInfo = robotInfo;
    }
}
