/*
 * Keeps the app's current language and country in one shared instance, loads translations through
 * MultiLangBuilder and writes them into the registered views. init must run first: it stores the
 * Context that the nested LanguageInfo and CountryInfo and most methods read. It also picks the
 * language from saved preferences or the system locale, loads translations, and saves the language
 * and country back to preferences. changeLanguageAsync reloads on a background worker, then on the
 * main thread applyLanguage refreshes the bound views, notifies the registered callbacks and saves
 * the new code.
 */
package com.obrinex.globalapp.multilang.setvalue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.obrinex.globalapp.multilang.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.SpUtils;
import language.LanguageHelper;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the current language and country, loads translations through MultiLangBuilder
 * and applies them to the bound views.
 *
 */
public class LanguageManager {
    /**
     * Created lazily by getInstance; nothing else assigns it.
     */
    private static LanguageManager instance;

    /**
     * Holds a lower-case code such as zh_cn or en; it is upper-cased wherever it is compared with
     * ZH_CN.
     */
    private String language = "";
    /**
     * ViewBinder.bindViews fills this through getBoundViews, and updateBoundViews walks it.
     */
    private List<BoundView> boundViews = new ArrayList<>();
    private List<CallbackEntry> callbacks = new ArrayList<>();
    /**
     * Null until init runs, so calls that read resources or preferences must come after init.
     */
    Context context;
    /**
     * Preference key under which the language code is saved.
     */
    public static final String CURRENT_LANGUAGE = "currentLanguage";

    private LanguageInfo languageInfo = new LanguageInfo();

    private CountryInfo countryInfo = new CountryInfo();

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /**
     * Chinese is chosen by region: a zh locale in TW, MO or HK gives zh_tw, and any other zh
     * country gives zh_cn. Other languages are kept only if the lower-cased languages_code array
     * contains them, so a de locale gives de when that array holds DE, and en otherwise.
     */
    public static String getDefaultLanguage(Context context) {
        String sysLang = getSystemLanguage(context);
        String sysCountry = getSystemCountry(context);
        Logger.debug("DefaultLanguage", "=== system lang: " + sysLang + ". system country: " + sysCountry);
        if (sysLang.equals("zh")) {
            if (sysCountry.equals("TW") || sysCountry.equals("MO") || sysCountry.equals("HK")) {
                return "zh_tw";
            } else {
                return "zh_cn";
            }
        } else {
            ArrayList<String> langs = new ArrayList<>();
            String[] languagesCode = context.getResources().getStringArray(R.array.languages_code);
            for (int i = 0; i < languagesCode.length; i++) {
                langs.add(languagesCode[i].toLowerCase());
            }
            if (!langs.contains(sysLang)) {
                return "en";
            } else {
                return sysLang;
            }

        }
    }

    private String getLanguage() {
        return language;
    }

    private static String getSystemCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getCountry();
    }

    private static String getSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * changeLanguageAsync calls this on the main thread after loading. The views are refreshed
     * from the map already loaded, then callbacks receive onSuccess, then the code is saved so the
     * next init restores it.
     */
    final void applyLanguage(String lang) {
        language = lang;
        updateBoundViews();
        notifySuccess();
        SpUtils.putString(context, CURRENT_LANGUAGE, lang);
    }

    private void notifyFailure() {
        for (CallbackEntry each : callbacks) {
            each.getCallback().onFailure();
        }
    }

    private void notifySuccess() {
        for (CallbackEntry each : callbacks) {
            each.getCallback().onSuccess();
        }
    }

    /**
     * Compares against upper-case ZH_CN, so callers pass an upper-cased code; simplified Chinese
     * maps to type 0 and every other code to 1.
     */
    private void setSystemLanguage(Context context, String lang) {
        if (lang.equals("ZH_CN")) {
            LanguageHelper.setLanguageType(context, 0);
        } else {
            LanguageHelper.setLanguageType(context, 1);
        }
    }


    /**
     * cn_area_code is used only when the current language is simplified Chinese, and en_area_code
     * otherwise; entries are country:code pairs as lookupAreaCode splits them.
     */
    public String[] getAreaCodes(Context context) {
        String code = getUpperCaseLanguage();
        if ("ZH_CN".equals(code)) {
            return context.getResources().getStringArray(R.array.cn_area_code);
        } else {
            return context.getResources().getStringArray(R.array.en_area_code);
        }
    }

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public LanguageInfo getLanguageInfo() {
        return languageInfo;
    }

    public String getUpperCaseLanguage() {
        return language.toUpperCase();
    }

    /**
     * Returns the list itself, so adding or removing entries changes which listeners are notified.
     */
    public List<CallbackEntry> getCallbacks() {
        return callbacks;
    }

    public HashMap<String, String> getTranslations() {
        return MultiLangBuilder.getLoader().getTranslationMap();
    }

    /**
     * Returns the live list; ViewBinder appends to it directly.
     */
    public List<BoundView> getBoundViews() {
        return boundViews;
    }


    /**
     * The context is stored first because getDefaultLanguage and detectCountryCode read it; a
     * saved language wins over the system default.
     */
    public void init(Context context, String translationFilePath) {
        this.context = context;
        language = SpUtils.getString2(context, CURRENT_LANGUAGE, getDefaultLanguage(context));
        // LanguageInfo keeps the upper-cased form, so zh_cn is stored as ZH_CN.
        languageInfo.setLanguageCode(language.toUpperCase());
        Logger.info(CURRENT_LANGUAGE, "=== init lang: " + language + ", country: " + countryInfo.detectCountryCode());
        // MultiLangBuilder.init comes before setCreator and loadOrFallback, the same order
        // changeLanguageAsync keeps.
        MultiLangBuilder.init(language, countryInfo.detectCountryCode());

        // An empty or null path sets no creator; the log records this case as loading app assets.
        if (!TextUtils.isEmpty(translationFilePath)) {
            Logger.info(CURRENT_LANGUAGE, "=== load lang path: " + translationFilePath);
            MultiLangBuilder.setCreator(MultiLangBuilder.MultiLangCreator.FilePath, translationFilePath);
        } else {
            Logger.info(CURRENT_LANGUAGE, "=== load app assets lang");
        }
        MultiLangBuilder.loadOrFallback(context);
        //load country code
        String countryCode = SpUtils.getString2(this.context, "countryCode", countryInfo.detectCountryCode());
        getCountryInfo().setCountryCode(countryCode);
        SpUtils.putString(this.context, "countryCode", countryCode);
        SpUtils.putString(this.context, CURRENT_LANGUAGE, language);
        // Upper-cased because setSystemLanguage tests for ZH_CN.
        updateSystemLanguage(language.toUpperCase());
    }

    public void removeBoundView(String viewId) {
        // Removes only the first entry with that key. Breaking right after remove stops the
        // for-each loop from advancing over the modified list, which would throw
        // ConcurrentModificationException.
        for (BoundView each : boundViews) {
            if (each.getKey().equals(viewId)) {
                boundViews.remove(each);
                break;
            }
        }
    }

    public void changeLanguageAsync(final String language, final LanguageChangeCallback callback) {

        Logger.info(CURRENT_LANGUAGE, "=== change lang: " + language + ", country: " + countryInfo.detectCountryCode());
        // Runs on the caller's thread before the worker starts, so the loader is set to the new
        // language and current country when loading begins.
        MultiLangBuilder.init(language, countryInfo.detectCountryCode());
        final Handler handler = new Handler(Looper.getMainLooper());
        // load the translations in the background, then apply them on the main thread
        final rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    // Runs on an RxJava io thread, and the worker is unsubscribed in finally
                    // whether loading succeeds or throws. If loading throws, the post below is
                    // never reached, so neither applyLanguage nor the callback runs.
                    MultiLangBuilder.loadOrFallback(context);
                } finally {
                    worker.unsubscribe();
                }
                // Views may only be touched on the main thread, so applying the language is posted
                // to the main looper. The callback receives onSuccess after the registered
                // listeners do.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyLanguage(language);
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Entries are appended, so listeners are notified in registration order, and the same listener
     * may be added twice.
     */
    public CallbackEntry registerCallback(String name, LanguageChangeListener listener) {
        CallbackEntry entry = new CallbackEntry(name, listener);
        callbacks.add(entry);
        return entry;
    }

    /**
     * Uses the passed context rather than the stored one, with the current language upper-cased.
     */
    public void resetSystemLanguage(Context context) {
        setSystemLanguage(context, language.toUpperCase());
    }

    /**
     * Uses the context stored by init; pass an upper-case code so ZH_CN can match.
     */
    public void updateSystemLanguage(String language) {
        setSystemLanguage(context, language);
    }

    /**
     * Does nothing when the loader has no map. EditText is tested first because it is also a
     * TextView, and for it the action chooses between hint and text; every other view gets setText
     * whatever its action.
     */
    public void updateBoundViews() {
        HashMap<String, String> trans = MultiLangBuilder.getLoader().getTranslationMap();
        for (BoundView each : boundViews) {
            if (trans != null) {
                if (each.getView() instanceof EditText) {
                    // A key missing from the map yields null.
                    String value = trans.get(each.getKey());
                    if (each.getAction().equals(TextSetterNames.SET_HINT)) {
                        try {
                            ((EditText) each.getView()).setHint(value);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    } else {
                        try {
                            ((EditText) each.getView()).setText(value);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                } else {
                    // Each view has its own try, so a view that is not a TextView throws a
                    // ClassCastException, which is logged, and the loop goes on to the next view.
                    try {
                        ((TextView) each.getView()).setText(trans.get(each.getKey()));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        }
    }

    public interface LanguageChangeCallback {
        void onSuccess();

    }


    /**
     * As an inner class it reads the outer manager's context, so init must have run.
     */
    public class LanguageInfo {
        private String code = "";

        /**
         * languages_code and languages_name are parallel arrays matched by index; the comparison
         * is case sensitive, and no match gives an empty string.
         */
        public String getLanguageName() {
            String[] codes = context.getResources().getStringArray(R.array.languages_code);
            String[] names = context.getResources().getStringArray(R.array.languages_name);
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(code)) {
                    return names[i];
                }
            }
            return "";
        }

        public String getLanguageCode() {
            return code;
        }

        public Boolean isChineseSimplified() {
            return code.equals("ZH_CN");
        }

        public LanguageInfo setLanguageCode(String code) {
            this.code = code;
            return this;
        }
    }

    /**
     * Inner class using the outer context; countryCode holds the value init saved, while
     * detectCountryCode and getAreaCode read preferences on each call.
     */
    public class CountryInfo {
        private String countryCode = "";

        /**
         * Each entry is split on the colon into country and area code, so an entry XX:YY yields YY
         * for country XX. The first matching entry wins, and no match gives an empty string.
         */
        private String lookupAreaCode(Context context, String countryCode) {
            String[] codes = getAreaCodes(context);
            for (int i = 0; i < codes.length; i++) {
                String[] pair = codes[i].split(":");
                if (countryCode.equals(pair[0])) {
                    return pair[1];
                }
            }
            return "";
        }

        /**
         * A saved countryCode preference overrides the value LanguageHelper reports, which serves
         * only as the default.
         */
        public String detectCountryCode() {
            String countryCode = LanguageHelper.getCountryCode(context);
            return SpUtils.getString2(context, "countryCode", countryCode);
        }

        /**
         * Looks up by the detected code, not by the countryCode field.
         */
        public String getAreaCode(Context context) {
            return lookupAreaCode(context, detectCountryCode());
        }

        public String getCountryCode() {
            return countryCode;
        }

        public Boolean isChina() {
            return countryCode.equals("CN");
        }

        public CountryInfo setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }
    }
}
