package com.obrinex.robot.robot.k720.checkrecord;

/**
 * The controller handed to the center view's record presenter: it fetches the work log on request.
 */
public interface RecordCallback extends CheckRecordView {
}
