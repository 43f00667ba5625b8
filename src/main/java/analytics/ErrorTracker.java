/*
 * Offers the clean, map, schedule, error and consumable events as static methods. Each passes its
 * own method name and its whole argument array to Analytics.write, so every call becomes one debug
 * line under the "Analytics" tag. The class keeps no state and needs no instance and no order of
 * calls. RobotEventTracker and ScheduleTracker inherit these statics unchanged.
 */
package analytics;

/**
 * Stand-in for the analytics service's clean, schedule and error events: each is only written to
 * the log.
 */
public class ErrorTracker {

    /**
     * The logged name is the method's and not an argument's: trackCleanAction("spot", 3) logs
     * "trackCleanAction [spot, 3]".
     */
    public static void trackCleanAction(Object... args) {
        Analytics.write("trackCleanAction", args);
    }

    /**
     * A bare null argument arrives as a null array, so trackEvent(null) logs "trackEvent null".
     */
    public static void trackEvent(Object... args) {
        Analytics.write("trackEvent", args);
    }

    public static void trackSpotArea(Object... args) {
        Analytics.write("trackSpotArea", args);
    }

    public static void trackMapEvent(Object... args) {
        Analytics.write("trackMapEvent", args);
    }

    public static void recordSpotArea(Object... args) {
        Analytics.write("recordSpotArea", args);
    }

    public static void sendAction(Object... args) {
        Analytics.write("sendAction", args);
    }

    /**
     * record and track take no event name of their own, so the first argument shows only inside
     * the bracketed list.
     */
    public static void record(Object... args) {
        Analytics.write("record", args);
    }

    public static void trackMapSave(Object... args) {
        Analytics.write("trackMapSave", args);
    }

    public static void trackToggle(Object... args) {
        Analytics.write("trackToggle", args);
    }

    public static void trackDelete(Object... args) {
        Analytics.write("trackDelete", args);
    }

    /**
     * trackIgnore and trackCheck log the same arguments as onErrorIgnored and onErrorChecked
     * below; only the logged name differs.
     */
    public static void trackIgnore(Object... args) {
        Analytics.write("trackIgnore", args);
    }

    public static void trackCheck(Object... args) {
        Analytics.write("trackCheck", args);
    }

    public static void logScheduleEvent(Object... args) {
        Analytics.write("logScheduleEvent", args);
    }

    public static void logScheduleAreaEvent(Object... args) {
        Analytics.write("logScheduleAreaEvent", args);
    }

    public static void logScheduleTypeEvent(Object... args) {
        Analytics.write("logScheduleTypeEvent", args);
    }

    public static void trackErrorClick(Object... args) {
        Analytics.write("trackErrorClick", args);
    }

    public static void trackConsumableClick(Object... args) {
        Analytics.write("trackConsumableClick", args);
    }

    public static void track(Object... args) {
        Analytics.write("track", args);
    }

    public static void onErrorIgnored(Object... args) {
        Analytics.write("onErrorIgnored", args);
    }

    public static void onErrorChecked(Object... args) {
        Analytics.write("onErrorChecked", args);
    }

    public static void trackEdit(Object... args) {
        Analytics.write("trackEdit", args);
    }

    public static void trackNew(Object... args) {
        Analytics.write("trackNew", args);
    }

    /**
     * The shortened schedule names log under those short names, apart from the logScheduleEvent
     * lines.
     */
    public static void trackSchedEvent(Object... args) {
        Analytics.write("trackSchedEvent", args);
    }

    public static void trackSchedSwitch(Object... args) {
        Analytics.write("trackSchedSwitch", args);
    }
}
