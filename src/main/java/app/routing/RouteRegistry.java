/*
 * Registers route entries from a map of string keys to classes.
 */
package app.routing;

import java.util.Map;

public interface RouteRegistry {
    void register(Map<String, Class> routeMap);
}
