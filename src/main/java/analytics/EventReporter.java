package analytics;

/** The analytics stand-in under the name its callers use; events are only logged. */
public class EventReporter extends Analytics {
}
