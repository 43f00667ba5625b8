package com.obrinex.robot.robot.k720.cleanlog;

public interface NewRecordListener {
    /**
     * May be called on a background watchdog thread, not only the caller's.
     */
    void onNewRecord();
}
