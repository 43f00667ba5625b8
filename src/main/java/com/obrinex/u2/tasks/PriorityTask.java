package com.obrinex.u2.tasks;

import androidx.annotation.NonNull;

/**
 * Class represents U2 task.
 */

public abstract class PriorityTask implements Comparable<PriorityTask> {

    // The task priority, lower value represents higher priority.
    // Tasks are managed by priority.
    protected int priority;

    // Task is already started.
    protected boolean started = false;

    /**
     * The listener who will handle this task.
     */
    public interface PriorityTaskListener {
        /**
         * Notifies when task is finished.
         * @param task finished task
         */
        void onFinished(PriorityTask task);
    }

    protected PriorityTaskListener owner;

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(@NonNull PriorityTask o) {
        // A lower number sorts first, so after Collections.sort the most urgent task is at the
        // head of the queue.
        return this.priority - o.priority;
    }

    /**
     * Gets task priority
     *
     * @return task priority
     */
    public int getPriority(){
        return this.priority;
    }

    /**
     * Checks if task is already started
     *
     * @return true if task is already started, otherwise false.
     */
    public boolean isStarted(){
        return this.started;
    }

    /**
     * Sets the owner of this task.
     *
     * @param owner the owner of this task
     */
    public void setOwner(PriorityTaskListener owner){
        this.owner = owner;
    }

    /**
     * Sets the task's priority.
     *
     * @param priority the task's priority to set
     */
    public void setPriority(int priority){
        this.priority = priority;
    }

    /**
     * Starts this task.
     */
    public void start(){
        // started is set before execute(), so a finish() called synchronously from execute()
        // leaves it false.
        started = true;
        execute();
    }

    /**
     * Finishes this task.
     */
    public void finish(){
        started = false;
        // Without an owner, finish only clears the started flag and no queue is advanced.
        if (owner != null){
            owner.onFinished(this);
        }
    }

    /**
     * The task to be done.
     */
    protected abstract void execute();
}
