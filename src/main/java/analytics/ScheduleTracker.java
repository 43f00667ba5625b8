package analytics;

/** The analytics stand-in's schedule events under the name its callers use; they are only logged. */
public class ScheduleTracker extends ErrorTracker {
}
