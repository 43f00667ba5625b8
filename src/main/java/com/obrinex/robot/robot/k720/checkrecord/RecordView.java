package com.obrinex.robot.robot.k720.checkrecord;

/**
 * The view that shows the last clean record.
 */
public interface RecordView extends CheckRecordListener {
}
