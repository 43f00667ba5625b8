package com.obrinex.robot.robot.k720.checkrecord;

/**
 * A presenter that fetches the robot's work log for the last-clean record.
 */
public interface WorkLogFetcher extends RecordCallback {
}
