package tracking;

/** The analytics stand-in's event builder under the name its callers use; events are only logged. */
public class EventReporter extends analytics.EventTracker {
}
