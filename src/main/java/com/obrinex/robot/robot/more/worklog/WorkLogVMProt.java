package com.obrinex.robot.robot.more.worklog;

/** The protocol robots' work-log presenter (WorkLogVM2) under the name their more-lists give it. */
public class WorkLogVMProt extends WorkLogVM2 {
    public WorkLogVMProt(String deviceId) {
        super(deviceId);
    }
}
