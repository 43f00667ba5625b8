/*
 * Resolves the app's language in two forms: a code string from MultiLangBuilder, or a common_utils
 * Language enum from LanguageManager. Each falls back to the country code when no language is set.
 */
package app.language;

import android.text.TextUtils;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class LanguageUtils {

    /**
     * Returns the current language code when it is non-empty; otherwise returns Chinese for
     * country CN and English for any other country.
     */
    public static String getLangCode() {

        String lang = MultiLangBuilder.getCurrentLanguage().getLang();

        if (!TextUtils.isEmpty(lang)) {

            return lang;

        }

        // Starts as CN, so missing country info yields Chinese here.
        String countryKey = "CN";

        if (MultiLangBuilder.getCountryInfo() != null) {

            countryKey = MultiLangBuilder.getCountryInfo().getCode();

        }

        if ("CN".equals(countryKey)) {

            return Language.ZH_CN.getLang();

        } else {

            return Language.EN.getLang();

        }

    }

    public static com.obrinex.common_utils.utils.lang.Language getAppLanguage() {

        String code = LanguageManager.getInstance().getUpperCaseLanguage();

        if ("ZH_CN".equalsIgnoreCase(code)) {

            return com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;

        }

        if ("ZH_TW".equalsIgnoreCase(code)) {

            return com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_CHINESE_TW;

        }

        // Any other code is matched case-insensitively against each enum value; a null code
        // matches none and falls through to the country fallback.
        for (com.obrinex.common_utils.utils.lang.Language l : com.obrinex.common_utils.utils.lang.Language.values()) {

            if (l.getValue().equalsIgnoreCase(code)) {

                return l;

            }

        }

        // Unlike getLangCode, missing country info here yields English.
        if (LanguageManager.getInstance().getCountryInfo() != null &&

                "CN".equals(LanguageManager.getInstance().getCountryInfo().getCountryCode())) {

            return com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;

        } else {

            return com.obrinex.common_utils.utils.lang.Language.IOTCLIENT_LANG_ENGLISH;

        }

    }

}
