package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.SpUtils;

import java.util.Locale;
import java.util.Map;

/**
 * The app's texts in the chosen language (LanguageManager's translations, by key) and the locale
 * of the app's resources.
 */
public class LanguageHelper {

    /** The translation of key, or defValue when there is none. */
    public static String getOrDefault(String key, String defValue) {
        Map<String, String> translations = LanguageManager.getInstance().getTranslations();
        String text = translations == null ? null : translations.get(key);
        return TextUtils.isEmpty(text) ? defValue : text;
    }

    public static String get(String key) {
        return getOrDefault(key, "");
    }

    public static String getString(String key) {
        return getOrDefault(key, "");
    }

    public static String getString(String key, String defValue) {
        return getOrDefault(key, defValue);
    }

    public static String getText(String key) {
        return getOrDefault(key, "");
    }

    public static String localize(String key) {
        return getOrDefault(key, "");
    }

    public static String getTextOrDefault(String key, String defValue) {
        return getOrDefault(key, defValue);
    }

    public static String getStringOrDefault(String key, String defValue) {
        return getOrDefault(key, defValue);
    }

    public static String getStringWithDefault(String key, String defValue) {
        return getOrDefault(key, defValue);
    }

    /** The language chosen last, or the system's default one. */
    public static String getCurrentLanguage(Context context) {
        return SpUtils.getString2(context, LanguageManager.CURRENT_LANGUAGE, LanguageManager.getDefaultLanguage(context));
    }

    /** Sets the locale of the context's resources to a code such as "en" or "zh_cn". */
    public static void applyLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        String[] parts = language.split("[_-]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT)) : new Locale(parts[0]);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Type 0 is simplified Chinese, any other English. */
    public static void setLanguageType(Context context, int type) {
        applyLanguage(context, type == 0 ? "zh_cn" : "en");
    }

    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
