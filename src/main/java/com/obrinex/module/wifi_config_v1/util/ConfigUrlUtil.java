/*
 * Builds links to web pages on the IoT client's PORTAL host and picks the language from the
 * configured area. buildPageUrl appends one of the path constants and adds lang and defaultlang
 * query values; getLanguage supplies defaultlang.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;

import app.language.LanguageUtils;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;

public class ConfigUrlUtil {
    public static final String FAQ_PROBLEM_PATH = "/api/pim/brironia/faqproblem.html";
    public static final String FIND_READY_WIFI_PATH = "/api/pim/brironia/findReadyWifi.html";

    public static final String CONFIG_FAIL_SOLVE_PATH = "/app_adv/brironia/configfailsolvedetail.html";

    public static final String OFFLINE_DETAIL_PATH = "/api/pim/brironia/offlinedetail.html";

    public static String buildPageUrl(Context ctx, String path) {
        return "https://" + IOTClient.getInstance(ctx).GetHost(HostType.PORTAL) + path + "?lang="
                + LanguageUtils.getLangCode() + "&defaultlang=" + getLanguage().getValue();
    }

    public static Language getLanguage() {
        // Only an area exactly equal to "CN" selects simplified Chinese; any other area, null
        // included, selects English.
        return "CN".equals(ConfigFacade.getConfigManager().getArea())
                    ? Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE
                    : Language.IOTCLIENT_LANG_ENGLISH;
    }
    
}
