/*
 * Maps each client language constant to a short code string; getEnum finds the constant for a code
 * by an exact, case-sensitive match over values() in declaration order, and returns null when
 * nothing matches.
 */
package com.obrinex.common_utils.utils.lang;

public enum Language {

  IOTCLIENT_LANG_ENGLISH("en"),

  IOTCLIENT_LANG_SIMPLIFIED_CHINESE("zh"),

  IOTCLIENT_LANG_CHINESE_HK("zh-hk"),

  IOTCLIENT_LANG_CHINESE_TW("zh_tw"),

  IOTCLIENT_LANG_JAPANESE("ja"),

  IOTCLIENT_LANG_DE("de"),

  IOTCLIENT_LANG_ES("es"),

  IOTCLIENT_LANG_ES_419("es-419"),

  IOTCLIENT_LANG_FA("fa"),

  IOTCLIENT_LANG_FR("fr"),

  IOTCLIENT_LANG_FR_CA("fr-ca"),

  IOTCLIENT_LANG_HE("he"),

  IOTCLIENT_LANG_IT("it"),

  IOTCLIENT_LANG_KO("ko"),

  IOTCLIENT_LANG_MS("ms"),

  /**
   * Shares the code "pt" with IOTCLIENT_LANG_PT_PT, so getEnum("pt") returns this constant, the
   * first one declared.
   */
  IOTCLIENT_LANG_PT_BR("pt"),

  IOTCLIENT_LANG_PT_PT("pt"),

  IOTCLIENT_LANG_RU("ru"),

  IOTCLIENT_LANG_TH("th"),

  IOTCLIENT_LANG_UK("uk"),

  IOTCLIENT_LANG_AR("ar"),

  IOTCLIENT_LANG_ID("id"),

  IOTCLIENT_LANG_VI("vi"),

  IOTCLIENT_LANG_TR("tr"),

  IOTCLIENT_LANG_PL("pl");

  private final String value;

  Language(String value) {
    this.value = value;
  }

  /**
   * A null val matches nothing, since equals(null) is false, so the method returns null rather
   * than throwing.
   */
  public static Language getEnum(String val) {
    for (Language e : values()) {
      if (e.getValue().equals(val)) {
        return e;
      }
    }

    return null;
  }

  public String getValue() {
    return value;
  }
}
