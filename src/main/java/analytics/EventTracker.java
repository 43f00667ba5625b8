/*
 * Builds one analytics event at a time. Every static factory returns a new Builder and ignores its
 * context, so all of them act alike. event sets the name, param collects key-value pairs, and send
 * logs both through Analytics.write. State lives only in each Builder.
 */
package analytics;

/**
 * Stand-in for the analytics service's event builder: an event with its parameters is only
 * written to the log when it is sent.
 */
public class EventTracker {

    public static Builder with(Object context) {
        return new Builder(context);
    }

    public static Builder from(Object context) {
        return new Builder(context);
    }

    public static Builder of(Object context) {
        return new Builder(context);
    }

    public static Builder create(Object context) {
        return new Builder(context);
    }

    public static Builder get(Object context) {
        return new Builder(context);
    }

    public static Builder getInst(Object context) {
        return new Builder(context);
    }

    public static Builder getInstance(Object context) {
        return new Builder(context);
    }

    public static Builder getInstance() {
        return new Builder(null);
    }

    public static class Builder {
        private String event;
        /**
         * Insertion order holds in the log, and a repeated key keeps its first place with the new
         * value: param("a", 1).param("b", 2).param("a", 3) then send on event "x" logs "x [{a=3,
         * b=2}]".
         */
        private final java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();

        public Builder(Object context) {
        }

        public Builder event(String event) {
            this.event = event;
            return this;
        }

        public Builder setEvent(String event) {
            return event(event);
        }

        public Builder eventId(String event) {
            return event(event);
        }

        public Builder setEventId(String event) {
            return event(event);
        }

        public Builder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder put(String key, Object value) {
            return param(key, value);
        }

        public Builder addProperty(String key, Object value) {
            return param(key, value);
        }

        public void send() {
            // An unset event logs as "null". The params are not cleared, so a second send logs
            // them again.
            Analytics.write(String.valueOf(event), params);
        }

        public void report() {
            send();
        }

        public void track() {
            send();
        }

        public void commit() {
            send();
        }

        public void post() {
            send();
        }

        /**
         * onEvent and trackEvent ignore the builder's event and params and log only their own
         * arguments.
         */
        public void onEvent(String event, Object... args) {
            Analytics.write(event, args);
        }

        public void trackEvent(String event, Object... args) {
            Analytics.write(event, args);
        }
    }
}
