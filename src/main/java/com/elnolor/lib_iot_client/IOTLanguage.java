/*
 * Ties each supported UI language to the string tag the client uses. getEnum reverses the mapping
 * by an exact, case-sensitive match, walking the constants in declaration order.
 */
package com.elnolor.lib_iot_client;

public enum IOTLanguage
{
    IOTCLIENT_LANG_ENGLISH("en"),
    IOTCLIENT_LANG_SIMPLIFIED_CHINESE("zh"),
    IOTCLIENT_LANG_CHINESE_HK("zh-hk"),  // 中文繁体(中国香港)
    IOTCLIENT_LANG_CHINESE_TW("zh_tw"),  // 中文繁体(中国台湾)
    IOTCLIENT_LANG_JAPANESE("ja"),
    IOTCLIENT_LANG_DE("de"),        //德语
    IOTCLIENT_LANG_ES("es"),        //西班牙语
    IOTCLIENT_LANG_ES_419("es-419"),  //西班牙语（拉丁美洲）
    IOTCLIENT_LANG_FA("fa"),        //波斯语
    IOTCLIENT_LANG_FR("fr"),        //法语
    IOTCLIENT_LANG_FR_CA("fr-ca"),   //法语（加拿大）
    IOTCLIENT_LANG_HE("he"),        //希伯来语
    IOTCLIENT_LANG_IT("it"),        //意大利语
    IOTCLIENT_LANG_KO("ko"),        //韩语
    IOTCLIENT_LANG_MS("ms"),        //马来语
    /**
     * PT_BR and PT_PT carry the same tag "pt", so getEnum("pt") always returns PT_BR because it is
     * declared first; the tag alone cannot select PT_PT.
     */
    IOTCLIENT_LANG_PT_BR("pt"),      //葡萄牙语（巴西）
    IOTCLIENT_LANG_PT_PT("pt"),      //葡萄牙语（葡萄牙）
    IOTCLIENT_LANG_RU("ru"),        //俄语
    IOTCLIENT_LANG_TH("th"),        //泰语
    IOTCLIENT_LANG_UK("uk"),
    IOTCLIENT_LANG_AR("ar"),
    IOTCLIENT_LANG_ID("id");     //印度尼西亚语

    private final String value;

    private IOTLanguage(String value) {
        this.value = value;
    }

    /**
     * 根据语言值获取对应的枚举，找不到时返回 null
     */
    public static IOTLanguage getEnum(String tag)
    {
        // A null tag matches nothing, since equals(null) is false, so the loop ends at the null
        // return; "zh-hk" and "zh_tw" differ in separator and must be passed exactly.
        for (IOTLanguage language : values()) {
            if (language.getValue().equals(tag)) {
                return language;
            }
        }

        return null;
    }
    public String getValue() {
        return value;
    }

}
