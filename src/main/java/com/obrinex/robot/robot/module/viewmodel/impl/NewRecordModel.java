/*
 * Holds a new-record flag, an optional CleanLog and an Android Context, and announces each update
 * through changeModel(), which it inherits from BaseVModel.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import android.content.Context;

import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.elnolor.lib_iot_client.robot.CleanLog;

public class NewRecordModel extends BaseVModel {

    protected boolean isNew;
    protected CleanLog cleanLog;
    /**
     * The reference is kept as the caller passed it, until the next changeData call replaces it.
     */
    protected Context context;

    public NewRecordModel() {

    }

    /**
     * Delegates with a null CleanLog, so any log stored by an earlier call is cleared and
     * getCleanLog returns null afterwards.
     */
    public void changeData(boolean isNew, Context context) {
        changeData(isNew, null, context);
    }

    public CleanLog getCleanLog() {
        return cleanLog;
    }

    public Context getContext() {
        return context;
    }

    public boolean isNew() {
        return isNew;
    }

    public void changeData(boolean isNew, CleanLog cleanLog, Context context) {
        this.isNew = isNew;
        this.cleanLog = cleanLog;
        this.context = context;
        changeModel();
    }

}
