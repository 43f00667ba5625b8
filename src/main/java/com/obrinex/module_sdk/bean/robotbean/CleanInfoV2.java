/*
 * Holds a state, a trigger and a nested CleanStateV2, and flattens them into the older
 * CleanInfo/CleanState form. getCleanInfo copies the top-level CleanStateV2 fields and then, when
 * present, the Content and SubContent fields into one flat CleanState, so CleanInfo's type checks
 * can read V2 data. isEntrust looks for the entrust type at either nesting level.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class CleanInfoV2 implements Serializable {

    private String state;
    private String trigger;
    private CleanStateV2 cleanState;

    public CleanStateV2 getCleanState() {
        return cleanState;
    }

    public String getState() {
        return state;
    }

    public String getTrigger() {
        return trigger;
    }


    public void setCleanState(CleanStateV2 cleanState) {
        this.cleanState = cleanState;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }


    /**
     * Always returns a non-null CleanInfo holding a non-null CleanState. When cleanState is null
     * that CleanState keeps its defaults: null strings and Integers, and 0 for borderState and
     * total.
     */
    public CleanInfo getCleanInfo() {
        CleanInfo info = new CleanInfo();
        info.setState(getState());
        info.setTrigger(getTrigger());
        CleanState state = new CleanState();
        if (getCleanState() != null) {
            state.setMode(getCleanState().getMode());
            // CleanState exposes its cid only through getId and setId, so the V2 cid is written
            // with setId.
            state.setId(getCleanState().getCid());
            state.setMotionState(getCleanState().getMotionState());
            state.setRouter(getCleanState().getRouter());
            state.setBorderState(getCleanState().getBorderState());
            state.setCmode(getCleanState().getCmode());
            // Content's int count and donotClean are boxed into CleanState's Integer fields, so
            // after this block they are never null. A V2 content without donotClean gives 0, and
            // CleanInfo.isPoint2 then returns false.
            if (getCleanState().getContent() != null) {
                state.setType(getCleanState().getContent().getType());
                state.setCount(getCleanState().getContent().getCount());
                // Content's value field becomes CleanState's content string.
                state.setContent(getCleanState().getContent().getValue());
                state.setDonotClean(getCleanState().getContent().getDonotClean());
                state.setAreaSts(getCleanState().getContent().getAreaSts());
                state.setCountValue(getCleanState().getContent().getCountValue());
                state.setStart(getCleanState().getContent().getStart());
                state.setTotal(getCleanState().getContent().getTotal());
                // SubContent fields go to the matching sub* fields; with no SubContent those
                // fields stay null.
                if (getCleanState().getContent().getSubContent() != null) {
                    state.setSubType(getCleanState().getContent().getSubContent().getType());
                    state.setSubCount(getCleanState().getContent().getSubContent().getCount());
                    state.setSubDonotClean(getCleanState().getContent().getSubContent().getDonotClean());
                    state.setSubAreaSts(getCleanState().getContent().getSubContent().getAreaSts());
                    state.setSubContent(getCleanState().getContent().getSubContent().getValue());
                }
            }
        }
        info.setCleanState(state);
        return info;
    }

    /**
     * True when the content type or the sub-content type is "entrust". Because && binds tighter
     * than ||, the sub-content null check guards only the second comparison. A null cleanState or
     * content gives false.
     */
    public boolean isEntrust() {
        return getCleanState() != null && getCleanState().getContent() != null
                && ("entrust".equals(getCleanState().getContent().getType())
                || getCleanState().getContent().getSubContent() != null
                && "entrust".equals(getCleanState().getContent().getSubContent().getType()));
    }
}
