package analytics;

/** The analytics stand-in under the name its callers use; events are only logged. */
public class AnalyticsManager extends Analytics {

    public static AnalyticsManager getInstance() {
        return new AnalyticsManager();
    }

    public void trackPage(String page) {
        write(page);
    }
}
