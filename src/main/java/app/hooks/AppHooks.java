package app.hooks;

import android.content.Context;

import com.obrinex.common_utils.utils.common.IApp;

/**
 * What the Application offers the other modules: the session, login and logout, auth codes for a
 * business, the locale and leaving the app.
 */
public interface AppHooks {
    /**
     * Gets the auth code and the elnolor uid; both are empty on failure.
     */
    interface BusinessAuth {
        void onResult(String authCode, String elnolorUid);
    }

    interface LocaleCallback {
        void onLanguageChanged(String lang);

        void onCountryChanged(String country, boolean hasData);
    }

    void requestAuthCode(BusinessAuth callback, IApp.BusinessType type);

    void login(Context context, boolean requestRobotList);

    void logout(Context context);

    void setLocaleCallback(LocaleCallback listener);

    String getLanguage();

    String getElnolorUid();

    String getCountry();

    String getUid();

    void exitApp();
}
