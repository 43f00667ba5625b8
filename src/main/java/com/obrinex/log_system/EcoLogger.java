/*
 * Static forwarders with no state of their own. Each method hands its tag and message unchanged to
 * the method of the same name on logging.Logger. The nested Logger gives the same calls under
 * shorter names.
 */
package com.obrinex.log_system;

/** The log system's front: each call is written to android.util.Log through logging.Logger. */
public class EcoLogger {

    /**
     * Verbose, d and debug are separate entry points, each kept at its own name in logging.Logger.
     */
    public static void verbose(String tag, String msg) {
        logging.Logger.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        logging.Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logging.Logger.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        logging.Logger.log(tag, msg);
    }

    public static void i(String tag, String msg) {
        logging.Logger.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        logging.Logger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logging.Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        logging.Logger.error(tag, msg);
    }

    /**
     * Only this overload passes a Throwable, which goes on to logging.Logger together with the tag
     * and message.
     */
    public static void error(String tag, String msg, Throwable tr) {
        logging.Logger.error(tag, msg, tr);
    }

    /** The same log under short names; f and trace write at debug level. */
    public static class Logger {

        /**
         * d and debug here reach the same two methods as the outer class's d and debug.
         */
        public static void d(String tag, String msg) {
            logging.Logger.d(tag, msg);
        }

        public static void debug(String tag, String msg) {
            logging.Logger.debug(tag, msg);
        }

        public static void f(String tag, String msg) {
            logging.Logger.debug(tag, msg);
        }

        public static void trace(String tag, String msg) {
            logging.Logger.debug(tag, msg);
        }

        /**
         * log and info reach the same targets as the outer log and info, so either class can be
         * used for them.
         */
        public static void log(String tag, String msg) {
            logging.Logger.log(tag, msg);
        }

        public static void info(String tag, String msg) {
            logging.Logger.info(tag, msg);
        }
    }
}
