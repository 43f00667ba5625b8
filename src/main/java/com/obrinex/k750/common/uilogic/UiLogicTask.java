/*
 * Base for a unit of UI work run under UiLogicPriorityLock: start marks it running and calls
 * execute, and the subclass must later call finish so the manager can drop it and run the next
 * task.
 */
package com.obrinex.k750.common.uilogic;

import androidx.annotation.NonNull;

public abstract class UiLogicTask implements Comparable<UiLogicTask>{
    protected int priority;
    protected boolean running = false;
    protected TaskListener manager;

    protected abstract void execute();

    @Override
    public int compareTo(@NonNull UiLogicTask uiLogicTask) {
        // Orders by ascending priority, so a task at 101 sorts before one at 1024.
        return priority - uiLogicTask.priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setManager(TaskListener manager) {
        this.manager = manager;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void start() {
        this.running = true;
        // execute runs on the caller's thread inside start, so when the lock starts a task it runs
        // while the lock's monitor is held.
        this.execute();
    }

    public void finish() {
        this.running = false;
        if(this.manager != null) {
            this.manager.onTaskEnd(this);
        }

    }


    public interface TaskListener {
        void onTaskEnd(UiLogicTask task);
    }

}
