package com.obrinex.module.privacy_v1.iot;

/**
 * Enumeration of available languages that can be used to display text on the device
 */
public enum IOTLanguage {

    /**
     * getEnum matches these codes exactly, so their spelling matters. Both Portuguese constants
     * use "pt", and getEnum("pt") always returns IOTCLIENT_LANG_PT_BR because it is declared
     * first.
     */
    IOTCLIENT_LANG_ENGLISH("en"), IOTCLIENT_LANG_SIMPLIFIED_CHINESE("zh"), IOTCLIENT_LANG_CHINESE_HK(
                "zh-hk"), IOTCLIENT_LANG_CHINESE_TW("zh_tw"), IOTCLIENT_LANG_JAPANESE("ja"), IOTCLIENT_LANG_DE(
                        "de"), IOTCLIENT_LANG_ES("es"), IOTCLIENT_LANG_ES_419("es-419"), IOTCLIENT_LANG_FA(
                                "fa"), IOTCLIENT_LANG_FR("fr"), IOTCLIENT_LANG_FR_CA("fr-ca"), IOTCLIENT_LANG_HE(
                                        "he"), IOTCLIENT_LANG_IT("it"), IOTCLIENT_LANG_KO("ko"), IOTCLIENT_LANG_MS(
                                                "ms"), IOTCLIENT_LANG_PT_BR("pt"), IOTCLIENT_LANG_PT_PT(
                                                        "pt"), IOTCLIENT_LANG_RU("ru"), IOTCLIENT_LANG_TH(
                                                                "th"), IOTCLIENT_LANG_UK("uk"), IOTCLIENT_LANG_AR("ar"), IOTCLIENT_LANG_ID("id");

    private final String value;

    IOTLanguage(String value) {
        this.value = value;
    }

    /**
     * Get an IOTLanguage enum based on the string value of the enum
     * 
     * @param enumValue The string value of the enum to search for, e.g. "en" will return
     *            IOTLanguage.IOTCLIENT_LANG_ENGLISH
     * @return The IOTLanguage enum corresponding to the enumValue string, e.g. "en" returns
     *         IOTLanguage.IOTCLIENT_LANG_ENGLISH
     */
    public static IOTLanguage getEnum(String enumValue) {
        // Scans in declaration order with case-sensitive equals. An unknown code or null returns
        // null instead of throwing.
        for (IOTLanguage type : IOTLanguage.values()) {
            if (type.getValue().equals(enumValue)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
