/*
 * Base for work that the scheduler orders. compareTo sorts by priority ascending, start() marks
 * the task running and calls the subclass's execute(), and finish() clears that mark and notifies
 * the finish listener. Whoever runs the work must call finish() for the listener to learn that it
 * ended. With no listener set, finish only resets started.
 */
package com.obrinex.robot.robot.module.uilogic;

import androidx.annotation.NonNull;

public abstract class PriorityTask implements Comparable<PriorityTask> {
    protected boolean started = false;
    protected OnFinishListener finishListener;
    protected int priority;

    @Override
    public int compareTo(@NonNull PriorityTask o) {
        return this.priority - o.priority;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isStarted() {
        return started;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void start() {
        started = true;
        execute();
    }

    protected abstract void execute();

    public void finish() {
        started = false;
        if (finishListener != null) {
            finishListener.onFinished(this);
        }
    }

    public interface OnFinishListener {
        void onFinished(PriorityTask task);
    }
}
