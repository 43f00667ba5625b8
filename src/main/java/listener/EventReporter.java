package listener;

import java.util.Map;

/**
 * Takes the IoT client's diagnostic events, such as a call to a tech instance it does not hold.
 */
public interface EventReporter {
    void report(String event, Map<String, String> data);
}
