/*
 * Base class for work units scheduled by a priority manager. start marks the task as started and
 * runs execute, and the subclass must call finish when done so the listener can remove it and
 * start the next one.
 */
package com.obrinex.u2.common.uilogic;

import androidx.annotation.NonNull;

public abstract class UILogicTask implements Comparable<UILogicTask> {

    protected boolean started = false;
    protected int priority;
    protected OnFinishListener manager;

    protected abstract void execute();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setListener(OnFinishListener listener) {
        manager = listener;
    }

    public void start() {
        started = true;
        execute();
    }

    /**
     * With no listener set, finish only clears the started flag.
     */
    public void finish() {
        started = false;
        if (manager != null) {
            manager.onFinished(this);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public interface OnFinishListener {
        void onFinished(UILogicTask slcPresenter);
    }

    @Override
    public int compareTo(@NonNull UILogicTask o) {
        // Negative when this priority is smaller, so sorting puts the smallest priority first.
        return priority - o.priority;
    }
}
