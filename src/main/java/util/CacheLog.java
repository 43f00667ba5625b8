package util;

/** The cache's log: the app's logger (logging.Logger) under the name these callers use. */
public class CacheLog extends logging.Logger {
}
