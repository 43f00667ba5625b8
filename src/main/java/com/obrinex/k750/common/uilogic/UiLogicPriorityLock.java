/*
 * Serialises UI logic tasks by numeric priority, lower numbers first. A task whose priority is
 * below currentPriority starts at once and bypasses the queue. Other tasks go into a list sorted
 * in ascending order and start only when they equal currentPriority or reach the head after a
 * queued task ends. Each queued task gets this lock as its manager, so its finish() calls
 * onTaskEnd, which removes it and starts the next head or, when the list is empty, resets
 * currentPriority to idle. All methods synchronize on the lock.
 */
package com.obrinex.k750.common.uilogic;

import logging.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class UiLogicPriorityLock implements UiLogicTask.TaskListener {
    // Lower values run first; PRIORITY_IDLE means no lock is held
    public static final int PRIORITY_HIGHEST = 101;
    public static final int PRIORITY_HIGH = 110;
    public static final int PRIORITY_NORMAL = 1024;
    public static final int PRIORITY_IDLE = 2015;
    /**
     * Starts at the PRIORITY_IDLE value; enqueue never changes it, updateCurrentPriority only
     * lowers it, and onTaskEnd restores it.
     */
    protected int currentPriority = 2015;
    static final String TAG = "b";
    /**
     * Holds queued tasks only, sorted by priority; tasks started directly by enqueue are never
     * added.
     */
    protected LinkedList<UiLogicTask> tasks = new LinkedList();

    @Override
    public synchronized void onTaskEnd(UiLogicTask task) {
        // Removing a task that is not in the list leaves it unchanged, but the empty check below
        // still runs.
        this.tasks.remove(task);
        if(this.tasks.size() == 0) {
            Logger.debug(TAG, "=== UILogic priority end lock priority: " + this.currentPriority + " ===");
            this.currentPriority = 2015;
        } else {
            this.runFirstTask();
        }

    }

    public synchronized void addTask(UiLogicTask task, int priority) {
        Logger.debug(TAG, "=== UILogic priority confict ===");
        Iterator iterator = this.tasks.iterator();

        UiLogicTask existing;
        // A queued task with the same priority causes the new task to be dropped without starting
        // it; only a miss reaches enqueue.
        do {
            if(!iterator.hasNext()) {
                this.enqueue(task, priority);
                return;
            }

            existing = (UiLogicTask)iterator.next();
        } while(existing.getPriority() != priority);

        Logger.debug(TAG, "=== UILogic confict priority: " + existing.getPriority() + " ===");
    }

    public synchronized void enqueue(UiLogicTask task, int priority) {
        // Example: at idle 2015, priority 1024 starts here at once; it gets no manager, so its
        // finish() never calls onTaskEnd.
        if(priority < this.currentPriority) {
            Logger.debug(TAG, "=== UILogic priority direct execute priority: " + priority + " ===");
            task.start();
        } else {
            task.setPriority(priority);
            task.setManager(this);
            this.tasks.add(task);
            // Collections.sort is stable, so tasks with equal priorities keep their insertion
            // order.
            Collections.sort(this.tasks);
            Logger.debug(TAG, "=== UILogic priority sort ===");
            Iterator iterator = this.tasks.iterator();

            while(iterator.hasNext()) {
                UiLogicTask queued = (UiLogicTask)iterator.next();
                Logger.debug(TAG, "=== UILogic priority: " + queued.getPriority() + " ===");
            }

            Logger.debug(TAG, "=== UILogic priority sort end ===");
            // Example: after updateCurrentPriority(110), a task at 110 is queued and started,
            // while one at 1024 waits until it reaches the head.
            if(priority == this.currentPriority) {
                Logger.debug(TAG, "=== UILogic priority start lock priority: " + this.currentPriority + " ===");
                task.start();
            }

        }
    }

    public synchronized void replaceTask(UiLogicTask task, int priority) {
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            UiLogicTask existing = (UiLogicTask)iterator.next();
            // Only the first match is removed, and it is not finished; the break also ends
            // iteration, since calling next after tasks.remove would throw
            // ConcurrentModificationException.
            if(existing.getPriority() == priority) {
                this.tasks.remove(existing);
                break;
            }
        }

        this.enqueue(task, priority);
    }

    /**
     * Checks only queued tasks, so a task started directly by enqueue is not seen.
     */
    public synchronized boolean hasPriority(int priority) {
        Iterator iterator = this.tasks.iterator();

        UiLogicTask queued;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            queued = (UiLogicTask)iterator.next();
        } while(queued.getPriority() != priority);

        return true;
    }

    public synchronized void runFirstTask() {
        if(this.tasks.size() > 0) {
            UiLogicTask first = this.tasks.get(0);
            Logger.debug(TAG, "=== UILogic priority excute priority: " + first.getPriority() + " started: " + first.isRunning() + " ===");
            // The running check stops a head that has already started from being executed twice.
            if(!first.isRunning()) {
                first.start();
            }
        }

    }

    public synchronized void updateCurrentPriority(int priority) {
        // Only lowers: from 2015, updateCurrentPriority(110) sets 110, and a later call with 1024
        // leaves it at 110.
        if(this.currentPriority > priority) {
            this.currentPriority = priority;
        }

    }

}
