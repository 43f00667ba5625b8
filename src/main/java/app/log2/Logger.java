/*
 * Acts as a static gate in front of ErrorLogger. Verbose, debug and warning output pass only while
 * the shared enabled flag is set, while info and error always pass. The flag starts false, so the
 * gated levels stay silent until enable() is called, and disable() silences them again for every
 * caller.
 */
package app.log2;

import logging.ErrorLogger;

public class Logger {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            ErrorLogger.verbose(tag, message);
        }
    }

    // Logged regardless of the enabled flag
    public static void logInfo(String tag, String message) {
        ErrorLogger.info(tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            ErrorLogger.debug(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (enabled) {
            ErrorLogger.warning(tag, message);
        }
    }

    // Logged regardless of the enabled flag
    public static void logError(String tag, String message) {
        ErrorLogger.error(tag, message);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
