/*
 * Runs queued steps one at a time: runNext starts the head step and records its id, and a keyMsg
 * event carrying that id ends the step and starts the next. enqueue only appends, so runNext must
 * be called to begin.
 */
package com.obrinex.u2.robotmanager;

import app.bridge.CacheListener;

import java.util.ArrayList;

public class SerialStepQueue implements CacheListener {
    private ArrayList<SequenceStep> steps = new ArrayList<>();
    /**
     * Zero means no step is running.
     */
    private int currentStepId;

    public void enqueue(SequenceStep step){
        steps.add(step);
    }

    @Override
    public void onEventReceived(int id, String key, Object data, Object extra) {
        if (CommandKeys.keyMsg.equals(key)) {
            if (id == currentStepId) {
                currentStepId = 0;
                runNext();
            }
        }
    }

    /**
     * Dropping the current id as well means a late keyMsg for the cleared step no longer advances
     * anything.
     */
    public void clear() {
        steps.clear();
        currentStepId = 0;
    }

    // Starts the next queued step; steps that return a non-positive id are skipped immediately
    public void runNext() {
        if (steps.size() > 0) {
            // While a step is running this call does nothing, so extra calls cannot start two
            // steps at once.
            if (currentStepId <= 0) {
                currentStepId = steps.get(0).getTimeout();
                steps.remove(0);
                if (currentStepId <= 0) {
                    runNext();
                }
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{
            CommandKeys.keyMsg
        };
    }
}
