/*
 * Holds a station status with boxed act, state and type values and a nested Content block of error
 * codes, motion state and type.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;
import java.util.ArrayList;

public class StationState implements Serializable {

    private Integer act;

    private Content content;
    private Integer state;
    private Integer type;

    public Integer getAct() {
        return act;
    }

    public Content getContent() {
        return content;
    }

    public Integer getState() {
        return state;
    }

    public Integer getType() {
        return type;
    }

    public void setAct(Integer act) {
        this.act = act;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    /**
     * An inner, non-static class, so each Content holds a reference to its enclosing StationState,
     * and Java serialization writes that StationState along with it.
     */
    public class Content implements Serializable
    {

        /**
         * May be null until set; setError stores the given list itself, so later changes to that
         * list show here.
         */
        private ArrayList<Integer> error;
        private int motionState;
        private int type;

        public ArrayList<Integer> getError() {
            return error;
        }

        public int getMotionState() {
            return motionState;
        }

        public int getType() {
            return type;
        }

        public void setError(ArrayList<Integer> error) {
            this.error = error;
        }

        public void setMotionState(int motionState) {
            this.motionState = motionState;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
