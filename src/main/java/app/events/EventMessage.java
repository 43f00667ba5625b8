package app.events;

import org.json.JSONObject;

/**
 * An event posted on the application's bus: a name and, for some names, a JSON payload.
 */
public class EventMessage {
    private final String name;
    private final JSONObject data;

    public EventMessage(String name) {
        this(name, null);
    }

    public EventMessage(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }
}
