package com.obrinex.common_utils.utils.log;

import android.util.Log;

/**
 * Specialized logger implementation
 * Provides controllable logging functionality
 */
public class Logger {

  /**
   * Starts false, so warn and error print nothing until enable() is called.
   */
  private static boolean enabled;
  // Enable logging
  public static void enable() {
    enabled = true;
  }

  // Disable logging
  public static void disable() {
    enabled = false;
  }

  // Check if logging is enabled
  public static boolean isEnabled() {
    return enabled;
  }

  // Verbose level logging
  public static void verbose(String tag, String message) {
    // Logs whether or not logging is enabled.
    Log.v(tag, message);
  }

  // Debug level logging
  public static void debug(String tag, String message) {
    if (enabled) {
    }
  }

  // Info level logging
  public static void info(String tag, String message) {
  }

  // Warning level logging
  public static void warn(String tag, String message) {
    if (enabled) {
      Log.w(tag, message);
    }
  }

  // Error level logging
  public static void error(String tag, String message) {
    if (enabled) {
      Log.e(tag, message);
    }
  }

  // Debug level logging, written while logging is enabled
  public static void log(String tag, String message) {
    if (enabled) {
      Log.d(tag, message);
    }
  }
}
