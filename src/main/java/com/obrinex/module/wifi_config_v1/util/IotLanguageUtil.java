/*
 * Maps the app's configured language code to an IOTLanguage. Two Chinese codes are handled first,
 * then the enum values are searched, and the configured area picks a fallback.
 */
package com.obrinex.module.wifi_config_v1.util;

import logging.Logger;

import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.elnolor.lib_iot_client.IOTLanguage;

public class IotLanguageUtil {

    public static IOTLanguage getIotLanguage() {
        String language = ConfigFacade.getConfigManager().getLang();
        IOTLanguage result;
        // 有一些特殊的国家和语言的IOT无法通过通用的规则进行匹配，在此单独处理
        if ("ZH_CN".equalsIgnoreCase(language)) {
            result = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        } else if ("ZH_TW".equalsIgnoreCase(language)) {
            result = IOTLanguage.IOTCLIENT_LANG_CHINESE_TW;
        } else {
            result = null;
            // The search keeps the first enum value whose getValue equals the code, ignoring case.
            for (IOTLanguage lang : IOTLanguage.values()) {
                if (lang.getValue().equalsIgnoreCase(language)) {
                    result = lang;
                    break;
                }
            }
            if (result == null) {
                // 此处记录logger即可，不进行崩溃上报
                Logger.error("IotLanguageUtil", "IOT LANGUAGE MATCH ERROR !!!!!! " + language);
                // This check is case-sensitive. For example, an unmatched code with area "CN"
                // gives simplified Chinese, and any other area, including null, gives English.
                if ("CN".equals(ConfigFacade.getConfigManager().getArea())) {
                    result = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
                } else {
                    result = IOTLanguage.IOTCLIENT_LANG_ENGLISH;
                }
            }

        }
        return result;
    }
}
