/*
 * Callback for replace-map operations; each code constant names which operation succeeded or
 * failed.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

public interface ReplaceMapListener {
    //List Loaded
    public static final int CODE_LIST_LOADED = 1000;
    //Restoring
    public static final int CODE_RESTORE = 10002;
    //FAVOR
    public static final int CODE_FAVOR_SET = 10001;

    public void onSuccess(int code);

    public void onError(int code);
}
