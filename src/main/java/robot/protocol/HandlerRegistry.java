/*
 * Holds a name-to-ActionEntry map plus string keys; the constructor calls init, whose body adds
 * nothing, so the map starts empty.
 */
package robot.protocol;

import java.util.HashMap;

public class HandlerRegistry {
    public static final String KEY_HEADER = "header";
    public static final String KEY_BODY = "body";
    public static final String KEY_DATA = "data";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_MSG = "msg";
    public static final String KEY_CODE = "code";

    private HashMap<String, ActionEntry> handlers = new HashMap<>();

    public HandlerRegistry() {
        init();
    }

    public void init() {
    }

    /**
     * Returns the map itself, so callers' puts and removes change the registry's contents.
     */
    public HashMap<String, ActionEntry> getHandlers() {
        return this.handlers;
    }
}
