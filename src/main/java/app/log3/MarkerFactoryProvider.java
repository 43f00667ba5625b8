package app.log3;

import org.slf4j.IMarkerFactory;

/**
 * Supplies an SLF4J marker factory together with a name for it.
 */
public interface MarkerFactoryProvider {
    IMarkerFactory getMarkerFactory();
    String getMarkerFactoryName();
}
