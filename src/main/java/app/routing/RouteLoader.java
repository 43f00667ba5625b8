/*
 * Fills the given map with string keys mapped to classes.
 */
package app.routing;

import java.util.Map;

public interface RouteLoader {
    void load(Map<String, Class> routes);
}
