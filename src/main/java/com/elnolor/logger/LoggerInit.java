/*
 * Builds an xlog-backed logger from the app's directories and installs it as LogFacade's delegate,
 * together with a report interceptor and two install helpers.
 */
package com.elnolor.logger;

import android.app.Application;
import android.content.Context;

import com.obrinex.eco_tools.AppInfoUtil;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.logger.collect.ComponentLifecycleTrace;
import com.elnolor.logger.impl.XlogLogger;
import com.elnolor.logger.interceptor.impl.ReportInterceptor;

import java.io.File;

public class LoggerInit {

    public static XlogLogger createXlogLogger(Context app) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // dir then holds the log files as well as the cache.
        File extFilesDir = app.getExternalFilesDir(null);
        File publicDir = extFilesDir;
        if (publicDir == null) {
            publicDir = app.getFilesDir();
        }
        // 10 * 24 * 60 * 60 is 864000, the seconds in ten days, and 50 * 1024 * 1024 is 52428800
        // bytes. Console echo is switched on only for debuggable builds.
        XlogLogger.XlogBuilder builder = new XlogLogger.XlogBuilder()
                .setLevel(2)
                .setMode(0)
                .setCacheDir(app.getFilesDir().getAbsolutePath() + File.separator + "xlog")
                .setLogDir(publicDir.getAbsolutePath() + File.separator + "xlog")
                .setNamePrefix("eco_" + KeyboardUtils.getLogNameHead(app) + "_" + KeyboardUtils.getLogNameTail(app))
                .setCacheDays(10 * 24 * 60 * 60)
                .setMaxFileSize(50 * 1024 * 1024)
                .setPublicKey("10d84332f6be800d8980dbe212a3069fab78f3eacb9d6ec51978fd7cc121d46ee352f895810ab77b78310a9bc61784a11af13e6b56c5c3ede1d1477877efd1da")
                .setConsoleOpen(AppInfoUtil.isDebuggable(app));
        return builder.build();
    }

    public static void init(Application app) {
        // Setting the logger first means anything logged by the later install calls already
        // reaches xlog instead of the logcat fallback.
        XlogLogger logger = createXlogLogger(app);
        LogFacade.setLogger(logger);
        LogFacade.addInterceptor(new ReportInterceptor(app));
        LoggerFlusher.install(app);
        ComponentLifecycleTrace.install(app);
    }
}
