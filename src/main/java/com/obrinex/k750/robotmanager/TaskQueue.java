/*
 * Runs DelayedTask entries one at a time in insertion order, using each task's getDelay value as
 * the message id it then waits for. As a CacheListener for KEY_MSG, it clears the wait and starts
 * the next task when an event arrives whose integer equals the pending id. enqueue only adds to
 * the list, so runNext must be called to start the queue.
 */
package com.obrinex.k750.robotmanager;

import app.bridge.CacheListener;

import java.util.ArrayList;

public class TaskQueue implements CacheListener {
    private ArrayList<DelayedTask> tasks = new ArrayList<>();
    private int pendingMsgId;

    public void enqueue(DelayedTask task) {
        tasks.add(task);
    }

    @Override
    public void onEventReceived(int i, String eventName, Object eventBean, Object userData) {
        if (RobotMessageKeys.KEY_MSG.equals(eventName)) {
            // While idle, pendingMsgId is 0, so a KEY_MSG event with id 0 also starts the next
            // task.
            if (i == pendingMsgId) {
                pendingMsgId = 0;
                runNext();
            }
        }
    }

    public void clear() {
        tasks.clear();
        pendingMsgId = 0;
    }

    /**
     * A task whose getDelay is zero or negative sets no wait, so the next one starts at once; with
     * delays [0, 7], one runNext call skips the first task and then waits for a KEY_MSG with id 7.
     */
    public void runNext() {
        if (tasks.size() > 0 && pendingMsgId <= 0) {
            pendingMsgId = tasks.get(0).getDelay();
            tasks.remove(0);
            if (pendingMsgId <= 0) {
                runNext();
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[] {RobotMessageKeys.KEY_MSG};
    }
}
