package com.obrinex.robot.robot.k720.checkrecord;

/**
 * Asked by a CheckRecordPresenter whenever the last clean log should be fetched again.
 */
public interface CheckRecordView {
    void fetchWorkLog();
}
