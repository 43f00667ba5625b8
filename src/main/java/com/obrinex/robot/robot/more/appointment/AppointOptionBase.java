/*
 * The base appointment option that presenters and screens query for selection limits, the robot
 * model and two flags. By default it supports only automatic cleaning, shows no area row and has
 * no extra tags. Subclasses such as the area option override getSupportedTypes and updateAreaView.
 */
package com.obrinex.robot.robot.more.appointment;

import android.app.Activity;

public class AppointOptionBase extends AppointmentConfig implements AppointCleanView {
    /**
     * Both constructors overwrite this default, because the two-argument constructor delegates to
     * the one-argument one before it sets multiSelect.
     */
    protected int maxSelect = 10;
    protected boolean multiSelect = false;
    protected String robotModel;

    @Override
    public AppointCleanType[] getSupportedTypes() {
        return new AppointCleanType[]{AppointCleanType.AUTO};
    }


    /**
     * Returns this, so the model can be set in the same expression that builds the option.
     */
    public AppointCleanView setRobotModel(String robotModel) {
        this.robotModel = robotModel;
        return this;
    }

    @Override
    public void updateAreaView(Activity activity, AppointCleanType type) {
    }



    @Override
    public String[] getExtraTags() {
        return new String[0];
    }

    public AppointOptionBase(int maxSelect, boolean multiSelect) {
        this(maxSelect);
        this.multiSelect = multiSelect;
    }


    @Override
    public void setLdsMode(boolean ldsMode) {
        this.ldsMode = ldsMode;
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public int getMaxSelect() {
        return maxSelect;
    }

    @Override
    public void setBlockCheck(boolean blockCheck) {
        this.blockCheck = blockCheck;
    }

    private boolean ldsMode;
    /**
     * The presenters' isInBlockRange reads this flag; while it is false they skip the block-period
     * check and report false.
     */
    private boolean blockCheck;


    @Override
    public boolean isLdsMode() {
        return ldsMode;
    }

    public AppointOptionBase(int maxSelect) {

        this.maxSelect = maxSelect;
    }

    public boolean isBlockCheck() {
        return blockCheck;
    }
}
