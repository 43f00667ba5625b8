package tracking;

/** The analytics stand-in's clean events under the name its callers use; they are only logged. */
public class CleanEventTracker extends analytics.ErrorTracker {
}
