package com.obrinex.robot.robot.more.worklog;

/** The work-log settings under the name the protocol robots' pages give them. */
public class ProtWorkLogConfig extends DefaultWorkLogConfig {
    public ProtWorkLogConfig(int layout, boolean cleanSum) {
        super(layout, cleanSum);
    }
}
