/*
 * Sets up file logging at startup. init decides debug mode, builds a file logger whose names and
 * folders come from device and app details, installs it and the matching level in LogManager, then
 * installs the flusher and the lifecycle trace. Debug mode opens the console and lowers the
 * LogManager threshold from INFO to DEBUG.
 */
package app.log;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.eco_tools.AppUtils;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.logger.LoggerFlusher;
import com.elnolor.logger.collect.ComponentLifecycleTrace;
import com.elnolor.logger.impl.XlogLogger;

import java.io.File;

public class LoggerInitializer {

    /**
     * 构建 XLog 的参数配置。
     *
     * @param context 应用上下文
     * @return Logger 实例
     */
    private static XlogLogger buildXLogConfig(Context context, boolean isDebug) {
        File externalFilesDir;
        {
            // External app storage can be unavailable, in which case getExternalFilesDir returns
            // null and logs go under internal files instead.
            externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir == null) {
                externalFilesDir = context.getFilesDir();
            }
        }
        String logDir = externalFilesDir.getAbsolutePath();
        // An empty BRAND or MODEL falls back to MANUFACTURER or PRODUCT, and space characters are
        // removed from the result.
        String brand = (TextUtils.isEmpty(Build.BRAND) ? Build.MANUFACTURER : Build.BRAND).replace(" ", "");
        String model = (TextUtils.isEmpty(Build.MODEL) ? Build.PRODUCT : Build.MODEL).replace(" ", "");
        String versionName = KeyboardUtils.getVersionName(context);
        int versionCode = KeyboardUtils.getVersionCode(context);
        // Example: brand "My Brand", model "X 1", SDK 33, version "2.1.0" and code 210 give
        // "eco_MyBrand-X1_33_2.1.0_210".
        String prefix = "eco_" + brand + "-" + model + "_" + Build.VERSION.SDK_INT + "_"
                + versionName + "_" + versionCode;
        XlogLogger.XlogBuilder builder = new XlogLogger.XlogBuilder()
                .setConsoleOpen(isDebug)
                .setLevel(isDebug ? 1 : 2)
                .setMode(0)
                .setCacheDir(context.getFilesDir().getAbsolutePath() + File.separator + "xlog")
                .setLogDir(logDir + File.separator + "xlog")
                .setNamePrefix(prefix)
                .setCacheDays(864000L)
                .setMaxFileSize(52428800L);
        String pubKey = "10d84332f6be800d8980dbe212a3069fab78f3eacb9d6ec51978fd7cc121d46ee352f895810ab77b78310a9bc61784a11af13e6b56c5c3ede1d1477877efd1da";
        return builder.setPublicKey(pubKey).build();
    }

    /**
     * 初始化日志
     *
     * @param application Application实例
     */
    public static void init(Application application) {
        boolean isDebug = AppUtils.isDebug(application);
        XlogLogger xLogConfig = buildXLogConfig(application, isDebug);
        // The logger is installed before the flusher and the lifecycle trace, so anything they log
        // during install goes to the file logger rather than the default.
        LogManager.setLogger(xLogConfig);
        LogManager.setLogLevel(isDebug ? Log.DEBUG : Log.INFO);
        LoggerFlusher.install(application);
        ComponentLifecycleTrace.install(application);
    }
}
