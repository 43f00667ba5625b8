/*
 * Builds HTTPS links to help pages on the portal host that IOTClient reports, adding the app's
 * language code and a fallback language chosen from the configured area. The path constants are
 * the routerPart values meant for buildUrl.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.content.Context;

import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;

import i.d.c.a.wifi.ConfigRegistry;

public class FaqUrlUtil {
    public static final String FAQ_PROBLEM_PATH = "/api/pim/brironia/faqproblem.html";
    public static final String FIND_READY_WIFI_PATH = "/api/pim/brironia/findReadyWifi.html";
    public static final String CONFIG_FAIL_SOLVE_PATH = "/api/pim/brironia/configfailsolvedetail.html";
    public static final String OFFLINE_DETAIL_PATH = "/api/pim/brironia/offlinedetail.html";

    public static String buildUrl(Context context, String routerPart) {
        return "https://"
                + IOTClient.getInstance(context).GetHost(HostType.PORTAL)
                + routerPart
                + "?lang=" + LanguageUtils.getLangCode()
                + "&defaultlang=" + getLanguage().getValue();
    }

    public static Language getLanguage() {
        String country = ConfigRegistry.getConfigHelper().getArea();
        // Calling equals on the literal lets a null area fall through to English, as does any area
        // other than "CN".
        if ("CN".equals(country)) {
            return Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        } else {
            return Language.IOTCLIENT_LANG_ENGLISH;
        }
    }
}
