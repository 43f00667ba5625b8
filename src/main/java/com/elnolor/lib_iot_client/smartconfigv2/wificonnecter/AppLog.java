package com.elnolor.lib_iot_client.smartconfigv2.wificonnecter;

import logging.EcoFileLog;
import logging.ErrorLogger;

/**
 * The loggers that the Wi-Fi connecter writes its steps and errors to.
 */
final class AppLog {
    static final EcoFileLog fileLog = new EcoFileLog();
    static final ErrorLogger errorLogger = new ErrorLogger();

    private AppLog() {
    }
}
