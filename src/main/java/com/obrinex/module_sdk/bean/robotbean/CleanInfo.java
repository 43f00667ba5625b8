/*
 * Wraps a state, a trigger and a CleanState, and sorts the CleanState's type string into kinds
 * through boolean checks. Each check returns false when cleanState is null and otherwise compares
 * its constant against getType with the constant first, so a null type also yields false.
 * CleanInfoV2.getCleanInfo builds instances of this class from the nested V2 layout, so these
 * checks work for both layouts.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class CleanInfo implements Serializable {

    /**
     * Type strings matched against CleanState.getType(); they are private instance constants,
     * unlike the public static CLEAN_TYPE_ENTRUST below.
     */
    private final String CLEAN_TYPE_MAPPOINT = "mapPoint";
    private final String CLEAN_TYPE_CUSTOMAREA = "customArea";
    private final String CLEAN_TYPE_PATROL = "patrol";
    private final String CLEAN_TYPE_DMODULE = "dModule";
    private final String CLEAN_TYPE_PET = "findPet";
    private final String CLEAN_TYPE_QUICK_BUILDING="quickBuilding";
    private final String CLEAN_TYPE_FURNITURE="furniture";

    /**
     * Custom area clean with donotClean set to 1.
     */
    public boolean isPoint2() {
        // Checking getDonotClean for null stops unboxing from throwing: type "customArea" with
        // donotClean null returns false, with 0 returns false, and with 1 returns true.
        return getCleanState() != null && CLEAN_TYPE_CUSTOMAREA.equals(getCleanState().getType()) && getCleanState().getDonotClean() != null && 1 == getCleanState().getDonotClean();
    }

    public boolean isPointTo() {
        return getCleanState() != null && CLEAN_TYPE_MAPPOINT.equals(getCleanState().getType());
    }

    public boolean isPatrol() {
        return getCleanState() != null && CLEAN_TYPE_PATROL.equals(getCleanState().getType());
    }

    public boolean isDModule() {
        return getCleanState() != null && CLEAN_TYPE_DMODULE.equals(getCleanState().getType());
    }

    public boolean isFindPet(){
        return getCleanState()!=null&&CLEAN_TYPE_PET.equals(getCleanState().getType());
    }

    public boolean isQuickBuilding(){
        return getCleanState()!=null&&CLEAN_TYPE_QUICK_BUILDING.equals(getCleanState().getType());
    }

    public boolean isFurniture(){
        return getCleanState()!=null&&CLEAN_TYPE_FURNITURE.equals(getCleanState().getType());
    }

    private String state;
    private String trigger;
    private CleanState cleanState;

    /**
     * Public and static, so other classes can compare against it; CleanInfoV2.isEntrust matches
     * the same text as a literal.
     */
    public static final String CLEAN_TYPE_ENTRUST = "entrust";

    public CleanState getCleanState() {
        return cleanState;
    }

    public String getState() {
        return state;
    }

    public String getTrigger() {
        return trigger;
    }


    public void setCleanState(CleanState cleanState) {
        this.cleanState = cleanState;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

}
