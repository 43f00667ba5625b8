/*
 * Holds app-wide language state in a lazily created singleton. init must run first: it picks the
 * language from the saved preference or the system locale, loads strings through MultiLangBuilder,
 * settles the country code and sets the locale flag, and later calls use the context it stores.
 * changeLanguage loads strings on an RxJava io thread, then on the main thread rewrites every
 * registered view binding and notifies every tagged listener. Codes are stored lower case, as in
 * zh_cn, and upper-cased for checks.
 */
package com.obrinex.globalapp.multilang.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.obrinex.globalapp.multilang.R;
import com.obrinex.globalapp.multilang.locale.LanguageUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiLangManager {

    private static MultiLangManager instance;

    /**
     * Synchronized so that two first callers cannot each create a manager.
     */
    public static synchronized MultiLangManager getInstance() {
        if (instance == null) {
            instance = new MultiLangManager();
        }
        return instance;
    }

    Context context;
    /**
     * Lower case, for example zh_cn; empty before init.
     */
    private String language = "";
    private List<LangTextBinding> textBindings = new ArrayList<>();
    private List<LangCallbackHolder> callbacks = new ArrayList<>();

    private LanguageHelper languageHelper = new LanguageHelper();
    private CountryHelper countryHelper = new CountryHelper();


    private String getLanguage() {
        return language;
    }

    public LanguageHelper getLanguageHelper() {
        return languageHelper;
    }

    public CountryHelper getCountryHelper() {
        return countryHelper;
    }

    public List<LangCallbackHolder> getCallbacks() {
        return callbacks;
    }

    /**
     * Removes only the first binding with this key. The break right after remove keeps the
     * for-each loop off the modified list, which would otherwise throw
     * ConcurrentModificationException.
     */
    public void removeTextBinding(String key){
        // 移除控件绑定
        for (LangTextBinding bind: textBindings) {
            if (bind.getKey().equals(key)){
                textBindings.remove(bind);
                break;
            }
        }
    }

    /**
     * The language is resolved before MultiLangBuilder.init, and a file path is registered before
     * loadOrFallback reads it.
     */
    public void init(Context context, String filePath) {
        this.context = context;

        // 加载默认语言
        language = SharedPrefsUtils.getString2(context, CURRENT_LANGUAGE_KEY, resolveLanguageCode(context));
        // For example, a zh device in HK with no saved choice resolves to zh_tw, which the helper
        // stores as ZH_TW.
        getLanguageHelper().setLanguageCode(language.toUpperCase()); // 管理器 定义的语言code是大写的
        Log.e(CURRENT_LANGUAGE_KEY,"=== init lang: "+language+", country: "+countryHelper.loadCountryCode());
        // The builder must be initialised with language and country before loadOrFallback below.
        MultiLangBuilder.init(language, countryHelper.loadCountryCode());

        // 加载多语言配置文件
        if (!TextUtils.isEmpty(filePath)) {
            Log.e(CURRENT_LANGUAGE_KEY,"=== load lang path: "+filePath);
            // A non-empty path makes MultiLangBuilder load from that file; otherwise its default
            // source, logged as app assets, is used.
            MultiLangBuilder.setCreator(MultiLangBuilder.MultiLangCreator.FilePath, filePath);
        }else{
            Log.e(CURRENT_LANGUAGE_KEY,"=== load app assets lang");
        }
        MultiLangBuilder.loadOrFallback(this.context);

        // 加载国家code
        String countryCode = SharedPrefsUtils.getString2(this.context, "countryCode", countryHelper.loadCountryCode());
        getCountryHelper().setCountryCode(countryCode);
        // Writing the country code back fixes the chosen country for later launches.
        SharedPrefsUtils.putString(this.context, "countryCode", countryCode);

        // 语言初始化
        SharedPrefsUtils.putString(this.context, CURRENT_LANGUAGE_KEY, language); // 缓存当前语言
        applyLocale(language.toUpperCase());
    }

    /**
     * Returns at once, and the callback fires later on the main thread. The code is stored as
     * given, so pass it in lower case, for example en.
     */
    public void changeLanguage(String language, LanguageChangeCallback callback) {
        Log.e(CURRENT_LANGUAGE_KEY,"=== change lang: "+language+", country: "+countryHelper.loadCountryCode());

        MultiLangBuilder.init(language, countryHelper.loadCountryCode());

        final Handler handler = new Handler(Looper.getMainLooper());

        // One worker is created per change and unsubscribed in finally, so it is released even
        // when loading throws.
        final rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
        final rx.functions.Action0 action = new ChangeLanguageAction(this, handler, language, callback);
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    action.call();
                } finally {
                    worker.unsubscribe();
                }
            }
        });
    }

    /**
     * Runs on the main thread through ApplyLanguageRunnable. Listeners are notified before the
     * preference is written, so a listener that reads the saved value still sees the old code.
     */
    final void applyLanguage(String language) {
        this.language = language;
        getLanguageHelper().setLanguageCode(language.toUpperCase()); // 管理器 定义的语言code是大写的

        updateTexts();

        notifySuccess();

        SharedPrefsUtils.putString(context, CURRENT_LANGUAGE_KEY, this.language); // 缓存当前语言
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addCallback(String tag, LangListener listener) {
        callbacks.add(new LangCallbackHolder(tag, listener));
    }

    public List<LangTextBinding> getTextBindings() {
        return textBindings;
    }

    private void notifyStart() {
        for (LangCallbackHolder holder : callbacks) {
            holder.getCallback().onStart();
        }
    }

    private void notifySuccess() {
        for (LangCallbackHolder holder : callbacks) {
            holder.getCallback().onSuccess();
        }
    }

    private static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    private static String getSystemCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Chinese is split by country: TW, MO or HK give zh_tw, and any other country gives zh_cn.
     * Other languages are kept only if languages_code lists them after lower-casing. For example,
     * system fr with FR listed returns fr, and unlisted languages fall back to en.
     */
    public static String resolveLanguageCode(Context context) {
        String systemLang = getSystemLanguage(context);
        String systemCountry = getSystemCountry(context);
        String code = "";
        String msg = "=== system lang: " + systemLang + ". system country: " + systemCountry;
        if (systemLang.equals("zh")) {
            if (systemCountry.equals("TW") || systemCountry.equals("MO") || systemCountry.equals("HK")) {
                code = LanguageCodes.ZH_TW;
            } else {
                code = LanguageCodes.ZH_CN;
            }
        } else {
            List<String> codes = new ArrayList<>();
            String[] code_array = context.getResources().getStringArray(R.array.languages_code);
            for (int i = 0; i < code_array.length; i++) {
                codes.add(code_array[i].toLowerCase());
            }
            if (codes.contains(systemLang)) {
                code = systemLang;
            } else {
                code = LanguageCodes.EN;
            }
        }
        return code;

    }

    public void applyCurrentLocale(Context context) {
        updateLocaleFlag(context, language.toUpperCase());
    }

    public void applyLocale(String language) {
        updateLocaleFlag(context, language);
    }

    /**
     * The match is exact and case-sensitive: only ZH_CN gives flag 0, while zh_cn, ZH_TW and every
     * other code give 1.
     */
    private void updateLocaleFlag(Context context, String languageCode) {
        if (languageCode.equals("ZH_CN")) {
            // 中文
            LanguageUtils.setLanguage(context, 0);
        } else {
            // 英文
            LanguageUtils.setLanguage(context, 1);
        }
    }

    public String getUpperCaseLanguage() {
        return language.toUpperCase();
    }

    // 获取区号
    public String[] getAreaCodes(Context context) {
        // Entries are code:name pairs, which findAreaName splits.
        if ("ZH_CN".equals(getUpperCaseLanguage())) {
            return context.getResources().getStringArray(R.array.cn_area_code);
        } else {
            return context.getResources().getStringArray(R.array.en_area_code);
        }
    }

    // 国家 handler
    public class CountryHelper {
        private String countryCode = ""; // 英文code: CN

        public String getCountryCode() {
            return countryCode;
        }

        public Boolean isChina() {
            return countryCode.equals("CN");
        }

        public CountryHelper setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Uses the saved countryCode first, otherwise the locale country. It needs the context set
         * by init.
         */
        public String loadCountryCode() {
            String locationCountryCode = LanguageUtils.getCountryCode(MultiLangManager.this.context);
            String saveCountryCode = SharedPrefsUtils.getString2(MultiLangManager.this.context, "countryCode", locationCountryCode);
            return saveCountryCode;
        }

        // 获取国家名称
        public String getAreaName(Context context) {
            return findAreaName(context, loadCountryCode());
        }

        /**
         * Returns the name from the first matching entry; for example, code CN with the entry
         * CN:China gives China. No match gives an empty string.
         */
        private String findAreaName(Context context, String code) {
            String name = "";
            String areaStrings[] = getAreaCodes(context);
            for (int i = 0; i < areaStrings.length; i++) {
                String area[] = areaStrings[i].split(":");
                String areaId = area[0];
                if (code.equals(areaId)) {
                    name = area[1];
                    break;
                }
            }
            return name;
        }
    }

    // 语言 Name Code 有映射关系
    public class LanguageHelper {

        private String languageCode = ""; // 英文code: ZH_CN

        public String getLanguageCode() {
            return languageCode;
        }

        public LanguageHelper setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        /**
         * Pairs the two arrays by index, so they must list languages in the same order. Matching
         * is case-sensitive against the upper-case code, and no match gives an empty string.
         */
        public String getLanguageName() {
            String name = "";
            String codes[] = context.getResources().getStringArray(R.array.languages_code);
            String names[] = context.getResources().getStringArray(R.array.languages_name);
            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];
                if (code.equals(languageCode)) {
                    name = names[i];
                    break;
                }
            }
            return name;
        }

        public Boolean isSimplifiedChinese() {
            return languageCode.equals("ZH_CN");
        }
    }

    /**
     * EditText bindings follow their action, setHint or setText, and any other view is cast to
     * TextView. A missing key gives null text. A null or non-TextView view throws inside the try,
     * is logged, and the loop goes on. Nothing changes when the map is null. This touches views,
     * so call it on the main thread.
     */
    public void updateTexts() {
        HashMap<String, String> map = MultiLangBuilder.getProvider().getStringMap();
        // 刷新控件文本
        for (int i = 0; i < textBindings.size(); i++) {
            LangTextBinding textBinding = textBindings.get(i);
            if (map != null) {
                if (textBinding.getView() instanceof EditText) {
                    String text = map.get(textBinding.getKey());
                    if (textBinding.getAction().equals(TextActions.SET_HINT)) {
                        try {
                            ((EditText) textBinding.getView()).setHint(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ((EditText) textBinding.getView()).setText(text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        ((TextView) textBinding.getView()).setText(map.get(textBinding.getKey()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public HashMap<String, String> getLanguageMap() {
        return MultiLangBuilder.getProvider().getStringMap();
    }


    // 语言切换回调
    public interface LanguageChangeCallback {
        /**
         * Fires once per changeLanguage on the main thread, after texts and listeners are updated.
         */
        void onSuccess();
    }

    /**
     * Preference key for the saved language, also used as the log tag.
     */
    public static final String CURRENT_LANGUAGE_KEY = "currentLanguage";
}
