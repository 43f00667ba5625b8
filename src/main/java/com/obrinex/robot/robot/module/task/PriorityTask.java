/*
 * Base for tasks ordered by an integer priority, with smaller numbers sorting first. start marks
 * the task started and runs execute. cancel clears the flag and reports the end to the listener,
 * which PriorityLock uses to advance its queue.
 */
package com.obrinex.robot.robot.module.task;

import androidx.annotation.NonNull;

public abstract class PriorityTask implements Comparable<PriorityTask> {

    protected int priority;

    protected boolean started = false;


    protected TaskListener listener;

    @Override
    public int compareTo(@NonNull PriorityTask o) {
        // Ascending order by subtraction: 101 against 1024 gives a negative result.
        return this.priority - o.priority;
    }

    public int getPriority() {
        return priority;
    }


    public boolean isStarted() {
        return started;
    }

    protected abstract void execute();


    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void start() {
        this.started = true;
        execute();
    }

    public void cancel() {
        this.started = false;
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }

    public interface TaskListener {

        void onTaskEnd(PriorityTask task);
    }


}
