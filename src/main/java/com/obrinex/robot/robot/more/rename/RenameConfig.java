package com.obrinex.robot.robot.more.rename;

/** The rename page's setting (DefaultRenameStatus) under the name these callers use. */
public class RenameConfig extends DefaultRenameStatus {

    public RenameConfig(boolean isSuccess, String message) {
        super(isSuccess, message);
    }
}
