package analytics;

/** The analytics stand-in under the name its callers use; events are only logged. */
public class AnalyticsTracker extends Analytics {

    public static AnalyticsTracker getInstance() {
        return new AnalyticsTracker();
    }

    public void onLaunch() {
        write("launch");
    }
}
