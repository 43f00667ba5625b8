package tracker;

/** The analytics stand-in's error events under the name its callers use; they are only logged. */
public class TrackErrorHelper extends analytics.ErrorTracker {
}
