/*
 * Extends the SLF4J Logger with numeric level constants, from trace 0 to error 40, and a log call
 * that also takes fqcn.
 */
package app.log3;

import org.slf4j.Logger;
import org.slf4j.Marker;

public interface CallerAwareLogger extends Logger {
    int LEVEL_TRACE = 0;
    int LEVEL_DEBUG = 10;
    int LEVEL_INFO = 20;
    int LEVEL_WARN = 30;
    int LEVEL_ERROR = 40;

    void log(Marker marker, String fqcn, int level, String message, Object[] argArray, Throwable t);
}
