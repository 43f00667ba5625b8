package com.obrinex.robot.robot.more.appointment;

import android.app.Activity;

/**
 * A robot's appointment page settings, put in its more-config under "appointment": the most
 * schedules it keeps (zero or less for no limit), the schedule triggers the list leaves out, and
 * the clean types a new schedule offers.
 */
public class AppointmentConfig {
    protected int maxCount;
    protected boolean enabled = true;
    protected boolean repeatable;
    protected boolean fixedType;
    protected boolean disappearHintEnabled;
    protected String[] excludedTriggers;

    public AppointmentConfig() {
    }

    public AppointmentConfig(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppointmentConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public AppointmentConfig setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
        return this;
    }

    /** True when a schedule's clean type comes from the page that opened the editor. */
    public boolean isFixedType() {
        return fixedType;
    }

    public boolean isDisappearHintEnabled() {
        return disappearHintEnabled;
    }

    public String[] getExcludedTriggers() {
        return excludedTriggers;
    }

    public AppointCleanType[] getSupportedTypes() {
        return new AppointCleanType[]{AppointCleanType.AUTO};
    }

    public void updateAreaView(Activity activity, AppointCleanType type) {
    }

    public AppointCleanType[] getCleanTypes() {
        return getSupportedTypes();
    }

    public void initCleanTypeView(Activity activity, AppointCleanType type) {
        updateAreaView(activity, type);
    }
}
