/*
 * Resolves the app's current language from the multi-language libraries. getLangCode returns a raw
 * code string from MultiLangBuilder, while getLanguage maps MultiLangManager's upper-cased
 * language onto the local Language enum. When no language is found, both fall back on the country
 * code, choosing Chinese for "CN" and English otherwise.
 */
package com.obrinex.common_utils.utils.lang;

import android.text.TextUtils;

import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class LanguageUtils {

  public static String  getLangCode() {
    String lang = MultiLangBuilder.getLanguage().getLang();
    if (!TextUtils.isEmpty(lang)){
      return lang;
    }
    // With no language set, a missing lang config counts as "CN", so the simplified Chinese code
    // is returned rather than English.
    if ("CN".equals((MultiLangBuilder.getLangConfig() != null)
        ? MultiLangBuilder.getLangConfig().getCountryCode() : "CN")) {
      return com.obrinex.robot.multilang.Language.ZH_CN.getLang();
    } else {
      return com.obrinex.robot.multilang.Language.EN.getLang();
    }
  }

  public static Language getLanguage() {
    String language = MultiLangManager.getInstance().getUpperCaseLanguage();
    // Needed because "ZH_CN" matches no enum value; the simplified Chinese constant holds just
    // "zh".
    if("ZH_CN".equalsIgnoreCase(language)) {
      return Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
    }

    if("ZH_TW".equalsIgnoreCase(language)) {
      return Language.IOTCLIENT_LANG_CHINESE_TW;
    }

    // The match ignores case, so "FR-CA" finds IOTCLIENT_LANG_FR_CA; for "PT" the earlier of the
    // two "pt" constants, IOTCLIENT_LANG_PT_BR, is returned.
    for (Language value : Language.values()) {
      if (value.getValue().equalsIgnoreCase(language)) {
        return value;
      }
    }

    // Unlike getLangCode, a missing country helper here leads to English, not Chinese.
    if (MultiLangManager.getInstance().getCountryHelper() != null) {

      if ("CN".equals(MultiLangManager.getInstance().getCountryHelper().getCountryCode())) {
        return Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
      }
    }

    return Language.IOTCLIENT_LANG_ENGLISH;
  }
}
