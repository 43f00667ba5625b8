/*
 * Schedules tasks against a lock level, where a smaller number takes precedence. A task whose
 * priority is below the current level starts at once and is never tracked. Other tasks join a list
 * sorted ascending, and each starts only when its priority equals the level or when a tracked task
 * finishes. onTaskEnded then starts the head of the list, or restores the default level once the
 * list is empty. lockPriority can only lower the level.
 */
package com.obrinex.k750.priority;

import com.obrinex.log_system.logging.Logger;

import java.util.Collections;
import java.util.LinkedList;

public class PriorityLockManager implements PriorityTask.TaskEndListener {
    static final String TAG = "b";

    public static final int PRIORITY_101 = 101;
    public static final int PRIORITY_110 = 110;

    public static final int PRIORITY_1024 = 1024;

    public static final int DEFAULT_PRIORITY = 2015;

    /**
     * Lock level; only lockPriority lowers it, and it resets to DEFAULT_PRIORITY when the tracked
     * list empties.
     */
    protected int currentPriority = DEFAULT_PRIORITY;

    protected LinkedList<PriorityTask> tasks = new LinkedList<>();

    @Override
    public synchronized void onTaskEnded(PriorityTask task) {
        tasks.remove(task);
        if (tasks.size() == 0) {
            Logger.debug(TAG, "=== UILogic priority end lock priority: "+currentPriority+" ===");
            currentPriority = DEFAULT_PRIORITY;
        } else {
            runFirst();
        }
    }

    /**
     * Silently drops the task if a tracked task already has the same priority, so at most one task
     * per priority enters through this path.
     */
    public synchronized void request(PriorityTask task, int priority) {
        Logger.debug(TAG, "=== UILogic priority confict ===");
        for (PriorityTask t : tasks) {
            if (t.getPriority() == priority) {
                Logger.debug(TAG, "=== UILogic confict priority: "+t.getPriority()+" ===");
                return;
            }
        }
        enqueue(task, priority);
    }

    public synchronized void enqueue(PriorityTask task, int priority) {
        // Example: after lockPriority(1024), a priority 101 task starts here untracked, a 1024
        // task is queued and started, and a 2015 task waits until a tracked task finishes.
        if (priority < currentPriority) {
            Logger.debug(TAG, "=== UILogic priority direct execute priority: "+priority+" ===");
            task.start();
        } else {
            task.setPriority(priority);
            task.setListener(this);
            tasks.add(task);
            Collections.sort(tasks);
            Logger.debug(TAG, "=== UILogic priority sort ===");
            for (PriorityTask t : tasks) {
                Logger.debug(TAG, "=== UILogic priority: "+t.getPriority()+" ===");
            }
            Logger.debug(TAG, "=== UILogic priority sort end ===");
            if (priority == currentPriority) {
                Logger.debug(TAG, "=== UILogic priority start lock priority: "+currentPriority+" ===");
                task.start();
            }
        }
    }

    public synchronized void replace(PriorityTask task, int priority) {
        for (PriorityTask t : tasks) {
            if (t.getPriority() == priority) {
                // Only the first match is removed, and it is neither finished nor notified.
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

    public synchronized void runFirst() {
        if (tasks.size() > 0) {
            PriorityTask t = tasks.get(0);
            Logger.debug(TAG, "=== UILogic priority excute priority: " + t.getPriority() + " started: " + t.isStarted() + " ===");
            if (!t.isStarted()) {
                t.start();
            }
        }
    }

    public synchronized void lockPriority(int priority) {
        if (currentPriority > priority) {
            currentPriority = priority;
        }
    }
}
