package com.obrinex.utils.log;

/** The app's logger (logging.Logger) under the name these callers use. */
public class AppLogger extends logging.Logger {
}
