/*
 * A single shared logger that forwards every call to the SmartLogManager instance. The tagged
 * variants first print a dashed header naming the tag, then the message, both in the tag's color.
 * A null tag falls back to the plain or titled output with no header.
 */
package com.obrinex.libs.smartlog;

public class EcoLogger {

    private SmartLogManager manager;
    /**
     * volatile makes sure other threads see a fully built instance once the reference is
     * published.
     */
    private static volatile EcoLogger instance = null;

    private EcoLogger() {
        manager = SmartLogManager.getInstance();
    }

    public static EcoLogger getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the first check from each creating one.
        if(instance == null) {
            synchronized (EcoLogger.class) {
                if(instance == null) {
                    instance = new EcoLogger();
                }
            }
        }
        return instance;
    }

    public void logTagged(EcoLogTag tag, String log) {
        if(tag == null) {
            log(log);
            return;
        }
        // For a tag named NET the header reads "--------------- NET ---------------".
        logColored(String.format("--------------- %s ---------------", tag.getTag()), tag.getColor());
        logColored(log, tag.getColor());
    }

    public void logTaggedTitled(EcoLogTag tag, String title, String detail) {
        if(tag == null) {
            logTitled(title, detail);
            return;
        }
        logColored(String.format("--------------- %s ---------------", tag.getTag()), tag.getColor());
        logTitledColored(title, detail, tag.getColor());
    }

    public void log(String log) {
        manager.log(log);
    }

    public void logColored(String log, int color) {
        manager.logColored(log, color);
    }

    public void logTitled(String title, String detail) {
        manager.logDetail(title, detail);
    }

    public void logTitledColored(String title, String detail, int color) {
        manager.logDetailColored(title, detail, color);
    }

}
