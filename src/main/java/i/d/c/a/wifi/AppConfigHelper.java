/*
 * Gives access to app settings (area, lang, uid) and two navigation targets by passing every call
 * to a ConfigProvider. One shared instance, held by the enum holder, serves the whole process.
 * create replaces its provider on each call, so every caller sees the most recent provider.
 */
package i.d.c.a.wifi;

import android.app.Activity;

public class AppConfigHelper {
    private ConfigRegistry.ConfigProvider provider;

    private AppConfigHelper() {
    }

    /**
     * Returns the shared instance, not a new one. If the provider is null, every getter and
     * navigation call afterwards throws a NullPointerException.
     */
    public static AppConfigHelper create(ConfigRegistry.ConfigProvider provider) {
        AppConfigHelper helper = AppConfigHelper.Singleton.INSTANCE.getInstance();
        helper.setProvider(provider);
        return helper;
    }

    public ConfigRegistry.ConfigProvider getProvider() {
        return provider;
    }

    public String getArea() {
        return getProvider().getConfigValue("area");
    }

    public String getLang() {
        return getProvider().getConfigValue("lang");
    }

    public String getUid() {
        return getProvider().getConfigValue("uid");
    }

    public void openChangeArea(Activity activity) {
        getProvider().navigate(activity, "change_area");
    }
    public void openUpdateApp(Activity activity) {
        getProvider().navigate(activity, "update_app");
    }

    public void setProvider(ConfigRegistry.ConfigProvider provider) {
        this.provider = provider;
    }

    private enum Singleton {
        INSTANCE;
        private AppConfigHelper instance = new AppConfigHelper();

        public AppConfigHelper getInstance() {
            return instance;
        }
    }
}
