/*
 * Names the controller's four state panels and its button types, and UIState pairs each state with
 * the buttons that belong to its panel. findWithState searches the pairs in declaration order and
 * returns null when no pair has the given state, for example for a null argument.
 */
package com.obrinex.robot.robot.module.controller;

public class UIControllerEnum {
    public enum State{
        Idle, Clean, GoCharge, CleanMD
    }

    public enum ViewType {
        Clean, MapMgr, GoCharge, //idle state
        StopClean, StopRightClean, PauseClean, ContinueClean,LeftClean,
        StopCleanMD, StopGoCharge
    }

    public enum UIState {
        IDLE(State.Idle, ViewType.Clean, ViewType.MapMgr, ViewType.GoCharge),
        CLEAN(State.Clean, ViewType.PauseClean, ViewType.ContinueClean, ViewType.StopRightClean,ViewType.LeftClean),
        CLEANMD(State.CleanMD, ViewType.StopCleanMD),
        GOCHARGE(State.GoCharge, ViewType.StopGoCharge);

        private State state;
        private ViewType[] viewTypes;

        /**
         * The varargs array is stored as given, and getViewTypes returns that same array, so
         * changes a caller makes to it change the enum constant's list.
         */
        UIState(State state, ViewType... iconTypes) {
            this.state = state;
            this.viewTypes = iconTypes;
        }

        public static UIState findWithState(State state) {
            for (UIState uiState : UIState.values()) {
                // Calls equals on the constant's own state, which is never null, so a null
                // argument just fails to match.
                if (uiState.state.equals(state)) {
                    return uiState;
                }
            }
            return null;
        }

        public State getState() {
            return state;
        }

        public ViewType[] getViewTypes() {
            return viewTypes;
        }
    }
}
