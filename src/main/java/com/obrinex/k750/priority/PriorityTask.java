/*
 * A unit of work that holds an assigned priority and a started flag. start runs the subclass body,
 * and finish clears the flag and notifies the end listener.
 */
package com.obrinex.k750.priority;

import androidx.annotation.NonNull;

public abstract class PriorityTask implements Comparable<PriorityTask> {
    protected int priority;

    protected TaskEndListener listener;

    protected boolean started = false;

    public interface TaskEndListener {
        void onTaskEnded(PriorityTask task);
    }

    @Override
    public int compareTo(@NonNull PriorityTask o) {
        return priority - o.priority;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isStarted() {
        return started;
    }

    public void setListener(TaskEndListener listener) {
        this.listener = listener;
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
        // A task that was never given a listener finishes without notice.
        if (listener != null) {
            listener.onTaskEnded(this);
        }
    }
}
