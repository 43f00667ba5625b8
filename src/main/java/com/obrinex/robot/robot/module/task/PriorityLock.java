/*
 * Serializes priority tasks. A task whose number is below the lock priority runs at once and is
 * not tracked. Other tasks join a list kept sorted in ascending order, so the smallest number is
 * the head. A queued task starts immediately only when its number equals the lock priority; the
 * rest wait until a queued task reports its end through onTaskEnd. onTaskEnd removes that task and
 * starts the new head, or resets the lock to PRIORITY_NONE once the list is empty. Every public
 * method is synchronized on the lock instance.
 */
package com.obrinex.robot.robot.module.task;

import java.util.Collections;
import java.util.LinkedList;

import com.obrinex.log_system.logging.Logger;

public class PriorityLock implements PriorityTask.TaskListener {
    static final String TAG = "c";
    public static final int PRIORITY_LOW = 101;
    public static final int PRIORITY_MID = 110;
    public static final int PRIORITY_HIGH = 1024;
    public static final int PRIORITY_NONE = 2015;
    /**
     * Starts at PRIORITY_NONE, the largest constant, and is only lowered through setLockPriority
     * until the queue drains.
     */
    protected int lockPriority = PRIORITY_NONE;
    protected LinkedList<PriorityTask> tasks = new LinkedList<>();

    @Override
    public synchronized void onTaskEnd(PriorityTask task) {
        tasks.remove(task);
        if (tasks.size() == 0) {
            Logger.log(TAG, "=== UILogic priority end lock priority: " + lockPriority + " ===");
            lockPriority = PRIORITY_NONE;
        } else {
            runHead();
        }
    }

    public synchronized void requestLock(PriorityTask task, int priority) {
        Logger.log(TAG, "=== UILogic priority confict ===");
        // Drops the request when any queued task already holds the same priority, so at most one
        // request per priority level gets in this way.
        for (PriorityTask t : tasks) {
            if (t.getPriority() == priority) {
                Logger.log(TAG, "=== UILogic confict priority: " + t.getPriority() + " ===");
                return;
            }
        }
        enqueue(task, priority);
    }


    public synchronized void enqueue(PriorityTask task, int priority) {
        // Example: with lockPriority 110, a request at 101 starts now without being tracked, 110
        // is queued and started, and 1024 is queued and waits for runHead.
        if (priority < lockPriority) {
            Logger.log(TAG, "=== UILogic priority direct execute priority: " + priority + " ===");
            task.start();
        } else {
            task.setPriority(priority);
            task.setListener(this);
            tasks.add(task);
            Collections.sort(tasks);
            Logger.log(TAG, "=== UILogic priority sort ===");
            for (PriorityTask t : tasks) {
                Logger.log(TAG, "=== UILogic priority: " + t.getPriority() + " ===");
            }
            Logger.log(TAG, "=== UILogic priority sort end ===");
            if (priority == lockPriority) {
                Logger.log(TAG, "=== UILogic priority start lock priority: " + lockPriority + " ===");
                task.start();
            }

        }
    }

    public synchronized void replace(PriorityTask task, int priority) {
        // Removes only the first queued task with that priority, without notifying it, before
        // enqueueing the replacement.
        for (PriorityTask t : tasks) {
            if (t.getPriority() == priority) {
                tasks.remove(t);
                break;
            }
        }
        enqueue(task, priority);
    }

    public synchronized boolean hasPriority(int priority) {
        for (PriorityTask t : tasks) {
            if (t.getPriority() == priority) {
                return true;
            }
        }
        return false;
    }

    public synchronized void runHead() {
        if (tasks.size() > 0) {
            PriorityTask task = tasks.get(0);
            Logger.log(TAG, "=== UILogic priority excute priority: " + task.getPriority() + " started: " + task.isStarted() + " ===");
            if (!task.isStarted()) {
                task.start();
            }
        }
    }


    public synchronized void setLockPriority(int priority) {
        if (lockPriority > priority) {
            lockPriority = priority;
        }
    }


}
