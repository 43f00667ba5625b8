/*
 * Every analytics call, whatever its name, ends in write, which makes one debug line under the
 * "Analytics" tag in android.util.Log and keeps nothing else. The three static accessors share one
 * instance, and with and getTracker hand out EventTracker builders whose send also goes through
 * write. The instance holds no state, so its calls need no order.
 */
package analytics;

import android.util.Log;

/**
 * Stand-in for the app's analytics service (the event upload to the statistics server is not
 * rebuilt here): each event and setting is only written to the log.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    /**
     * Built when the class loads. getInstance, instance and get all return this object, while
     * AnalyticsManager and AnalyticsTracker return a new object from each of their own getInstance
     * calls.
     */
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Analytics instance() {
        return INSTANCE;
    }

    public static Analytics get() {
        return INSTANCE;
    }

    /**
     * The Builder's constructor ignores its argument, so this null context and the one given to
     * with act alike.
     */
    public static EventTracker.Builder getTracker() {
        return new EventTracker.Builder(null);
    }

    public static EventTracker.Builder with(Object context) {
        return new EventTracker.Builder(context);
    }

    /**
     * Package-private so that ErrorTracker and EventTracker.Builder log under the same tag.
     * deepToString prints nested arrays by content: trackEvent("clean", "mode", 2) logs "clean
     * [mode, 2]", and a null array logs as "null".
     */
    static void write(String what, Object... args) {
        Log.d(TAG, what + " " + java.util.Arrays.deepToString(args));
    }

    /**
     * trackEvent through report differ only in name: each logs the event as the prefix, with its
     * params unchanged.
     */
    public void trackEvent(String event, Object... params) {
        write(event, params);
    }

    public void onEvent(String event, Object... params) {
        write(event, params);
    }

    public void track(String event, Object... params) {
        write(event, params);
    }

    public void logEvent(String event, Object... params) {
        write(event, params);
    }

    public void log(String event, Object... params) {
        write(event, params);
    }

    public void trackEventWithParams(String event, Object... params) {
        write(event, params);
    }

    public void trackEventWithData(String event, Object... params) {
        write(event, params);
    }

    public void logEventWithParams(String event, Object... params) {
        write(event, params);
    }

    public void trackWithParams(String event, Object... params) {
        write(event, params);
    }

    public void onEventWithParams(String event, Object... params) {
        write(event, params);
    }

    public void report(String event, Object... params) {
        write(event, params);
    }

    /**
     * Each setter passes one Object, which Java wraps in a one-element array, so
     * setDeviceInfo(null) logs "setDeviceInfo [null]".
     */
    public void setDeviceInfo(Object value) {
        write("setDeviceInfo", value);
    }

    public void setDevice(Object value) {
        write("setDevice", value);
    }

    public void setRobot(Object value) {
        write("setRobot", value);
    }

    public void setRobotMid(Object value) {
        write("setRobotMid", value);
    }

    public void setMid(Object value) {
        write("setMid", value);
    }

    public void setRobotClass(Object value) {
        write("setRobotClass", value);
    }

    public void setDeviceModel(Object value) {
        write("setDeviceModel", value);
    }

    public void setSessionTag(Object value) {
        write("setSessionTag", value);
    }

    public void setSerialNo(Object value) {
        write("setSerialNo", value);
    }

    public void setOperateSerialNo(Object value) {
        write("setOperateSerialNo", value);
    }

    public void setExtraInfo(Object value) {
        write("setExtraInfo", value);
    }

    /**
     * init hands on its own array: init("a", 1) logs "init [a, 1]".
     */
    public void init(Object... args) {
        write("init", args);
    }

    /**
     * These calls have no arguments, so each logs only its name followed by "[]".
     */
    public void start() {
        write("start");
    }

    public void commit() {
        write("commit");
    }

    public void flush() {
        write("flush");
    }

    public void flushEvents() {
        write("flushEvents");
    }

    public void refresh() {
        write("refresh");
    }

    public void update() {
        write("update");
    }

    public void reset() {
        write("reset");
    }

    public void resumeSession() {
        write("resumeSession");
    }

    public void release() {
        write("release");
    }
}
