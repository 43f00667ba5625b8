package app.log3;

import org.slf4j.ILoggerFactory;

/**
 * Supplies an SLF4J logger factory together with a name for it.
 */
public interface LoggerFactoryProvider {
    ILoggerFactory getLoggerFactory();
    String getFactoryName();
}
