/*
 * Names the bar's states and button types, and UIState ties each State to the buttons its panel
 * holds.
 */
package com.obrinex.k750.common.controller;

public class UIControllerEnum {

    public enum UIState {
        IDLE(State.Idle, ViewType.Clean, ViewType.MapMgr, ViewType.GoCharge),
        CLEAN(State.Clean, ViewType.PauseClean, ViewType.ContinueClean,ViewType.StopRightClean,ViewType.LeftClean),
        CLEANMD(State.CleanMD, ViewType.StopCleanMD),
        GOCHARGE(State.GoCharge, ViewType.StopGoCharge);

        private State state;
        private ViewType[] viewTypes;

        private UIState(State state, ViewType... viewType) {
            this.state = state;
            this.viewTypes = viewType;
        }

        /**
         * Linear search over the constants; a state with no match, or null, returns null.
         */
        public static UIState findWithState(State state) {
            for(UIState uiState : values()) {
                if (uiState.state.equals(state)) {
                    return uiState;
                }
            }

            return null;
        }

        public State getState() {
            return this.state;
        }

        /**
         * Returns the array held by the constant itself.
         */
        public ViewType[] getViewTypes() {
            return this.viewTypes;
        }
    }

    public enum ViewType {
        Clean, MapMgr, GoCharge, StopClean,StopRightClean, PauseClean, ContinueClean,LeftClean,StopCleanMD,StopGoCharge,
    }

    public enum State {
        Idle, Clean, GoCharge, CleanMD
    }

}
