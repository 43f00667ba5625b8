package com.obrinex.robot.robot.k720.checkrecord;

/**
 * Looks for the last clean record: refresh starts looking, release stops, and robot data is handed
 * on through onDataChanged.
 */
public interface RecordPresenter {
    void onDataChanged(int code, String key, Object oldValue, Object newValue);

    void refresh();

    void release();
}
