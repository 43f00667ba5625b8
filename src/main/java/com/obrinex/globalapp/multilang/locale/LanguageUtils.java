/*
 * Resolves the app's language and country and looks up localized text. The chosen language is an
 * int stored under key "language" in the "language" preference file. setLanguage writes it and
 * applies a locale to the resources; getLanguageSetting and getLocale read it back, with
 * LANGUAGE_SYSTEM as the default. The string getters look in MultiLangManager's language map
 * first. They fall back to an Android string resource or a caller default when the entry is
 * missing or empty.
 */
package com.obrinex.globalapp.multilang.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {
    /**
     * setLanguage persists these ints, so changing their values changes how saved settings are
     * read back.
     */
    public final static int LANGUAGE_CHINESE = 0;
    public final static int LANGUAGE_ENGLISH = 1;
    public final static int LANGUAGE_SYSTEM = 2;

    public static String getSupportedCountry(Context context,String country) {
        List<String> output = new ArrayList<>();
        String[] countries = MultiLangManager.getInstance().getAreaCodes(context);
        for (int i = 0; i < countries.length; i++) {
            // Keeps the text before the first colon, so an entry "AB:CD" contributes "AB".
            output.add(countries[i].split(":")[0]);
        }
        // GB is answered as UK before the list check, so UK is returned even when UK is not an
        // area code.
        if (country.equals("GB")) {
            return "UK";
        }
        // Any code not in the list becomes US, including the empty country of a language-only
        // locale.
        if (!output.contains(country)) {
            country = "US";
        }
        return country;
    }

    public static String getCountryCode(Context context) {
        // For the Chinese or English setting, getLocale returns a locale with no country, so this
        // yields US unless the area list holds an empty code.
        return getSupportedCountry(context, getLocale(context).getCountry());
    }

    public static int getLanguageSetting(Context context) {
        SharedPreferences localmap = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        return localmap.getInt("language", LANGUAGE_SYSTEM);
    }

    public static Locale getLocale(Context context) {
        SharedPreferences localmap = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        int language = localmap.getInt("language", LANGUAGE_SYSTEM);
        switch (language) {
            case LANGUAGE_CHINESE:
                // Language-only locale, while setLanguage applies Locale.CHINA, which also carries
                // country CN.
                return Locale.CHINESE;
            case LANGUAGE_ENGLISH:
                return Locale.ENGLISH;
            case LANGUAGE_SYSTEM:
                return Locale.getDefault();
            // Unknown stored values act like LANGUAGE_SYSTEM.
            default:
                return Locale.getDefault();
        }
    }

    public static String getString(@NonNull Context context, String multiKey, @StringRes int defaultResId) {
        String result = MultiLangManager.getInstance().getLanguageMap().get(multiKey);
        // An empty map entry counts as missing, the same as null.
        if (TextUtils.isEmpty(result)) {
            result = context.getString(defaultResId);
        }
        return result;
    }

    public static String getFormattedString(@NonNull Context context, String multiKey, @StringRes int defaultResId, Object... formatArgs) {
        String result = MultiLangManager.getInstance().getLanguageMap().get(multiKey);
        if (TextUtils.isEmpty(result)) {
            result = context.getString(defaultResId, formatArgs);
        } else {
            // The map text serves as a String.format pattern with the default locale, so its
            // placeholders must match formatArgs.
            result = String.format(result, formatArgs);
        }
        return result;
    }

    public static String getCleanString(String multiKey) {
        String result = MultiLangManager.getInstance().getLanguageMap().get(multiKey);
        return StringUtils.clean(result);
    }

    public static String getStringOrDefault(String key, String defaultString) {
        String result = MultiLangManager.getInstance().getLanguageMap().get(key);
        if (TextUtils.isEmpty(result)) {
            result = defaultString;
        }
        return result;
    }

    /**
     * 设置语言
     */
    public static void setLanguage(Context context, int language) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (language == LANGUAGE_CHINESE) {
            config.locale = Locale.CHINA;
        } else if (language == LANGUAGE_ENGLISH) {
            config.locale = Locale.ENGLISH;
        } else if (language == LANGUAGE_SYSTEM) {
            config.locale = Locale.getDefault();
        } else {
            config.locale = Locale.getDefault();
        }

        // The locale takes effect on these resources before the choice is stored.
        resources.updateConfiguration(config, displayMetrics);

        SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the raw int, so an unknown value is kept and getLocale later reads it as the
        // system default; apply writes the file asynchronously.
        editor.putInt("language", language);
        editor.apply();
    }
}
