/*
 * Holds the process-wide ConfigProvider. getConfigHelper installs it on the shared AppConfigHelper
 * at each call, so setProvider must run before any lookup.
 */
package i.d.c.a.wifi;

import android.app.Activity;

public class ConfigRegistry {
    private static final String logTag = "p";
    private static ConfigProvider provider;

    public static AppConfigHelper getConfigHelper() {
        return AppConfigHelper.create(provider);
    }

    public static void setProvider(ConfigProvider provider) {
        ConfigRegistry.provider = provider;
    }

    public interface ConfigProvider {
        String getConfigValue(String key);

        void navigate(Activity activity, String page);
    }
}
