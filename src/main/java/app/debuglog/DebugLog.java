package app.debuglog;

/**
 * The log system's switchable logger under the name its callers use.
 */
public class DebugLog extends com.obrinex.log_system.logging.Logger {
}
