/*
 * Defines the bar's panel states and button types, and UIState, which pairs each State with the
 * ViewTypes shown in it, ready to pass to setupViews.
 */
package com.obrinex.u2.common.controller;

public class UIControllerEnum {
    public enum State {
        Idle,
        Clean,
        GoCharge,
        CleanMD
    }

    public enum ViewType {
        Clean,
        MapMgr,
        GoCharge,

        StopClean,
        StopRightClean,

        PauseClean,
        ContinueClean,

        LeftClean,

        StopCleanMD,

        StopGoCharge
    }

    public enum UIState {
        /**
         * Idle and Clean list several buttons; CLEANMD and GOCHARGE list only their stop button.
         */
        IDLE(State.Idle, ViewType.Clean, ViewType.MapMgr, ViewType.GoCharge),

        /**
         * Lists both PauseClean and ContinueClean, the two entries setupViews needs to enable
         * pause toggling.
         */
        CLEAN(State.Clean, ViewType.PauseClean, ViewType.ContinueClean, ViewType.StopRightClean, ViewType.LeftClean),

        CLEANMD(State.CleanMD, ViewType.StopCleanMD),

        GOCHARGE(State.GoCharge, ViewType.StopGoCharge);

        private State state;
        private ViewType[] viewTypes;

        UIState(State state, ViewType... viewTypes) {
            this.state = state;
            this.viewTypes = viewTypes;
        }

        public State getState() {
            return state;
        }

        /**
         * Returns the constant's own array, so changing it changes the constant.
         */
        public ViewType[] getViewTypes() {
            return viewTypes;
        }

        /**
         * Returns the first constant whose state matches, or null when none matches, including for
         * a null state.
         */
        public static UIState findWithState(State state) {
            for (UIState uiState : UIState.values()) {
                if (uiState.state.equals(state)) {
                    return uiState;
                }
            }

            return null;
        }
    }
}
