/*
 * Runs UI tasks one at a time by integer priority, where a smaller number goes first. The lock
 * value currentPriority decides each insert: a task below it runs at once without queuing, a task
 * equal to it is queued and started, and a task above it waits in a queue sorted ascending. When a
 * queued task finishes, the next head is started. Once the queue empties, the lock resets to
 * PRIORITY_DEFAULT. Every public method synchronises on the manager.
 */
package com.obrinex.u2.common.uilogic;

import java.util.Collections;
import java.util.LinkedList;

import logging.Logger;

public class UILogicManager implements UILogicTask.OnFinishListener {

    static final String TAG = "b";
    public static final int PRIORITY_LOW = 101;
    public static final int PRIORITY_MEDIUM = 110;
    public static final int PRIORITY_HIGH = 1024;
    public static final int PRIORITY_DEFAULT = 2015;

    protected LinkedList<UILogicTask> queue;
    /**
     * Starts at PRIORITY_DEFAULT, which is above the three named levels. Until lowerLockPriority
     * lowers it, every named priority runs directly in insertByPriority.
     */
    protected int currentPriority = PRIORITY_DEFAULT;

    public UILogicManager() {
        queue = new LinkedList<>();
    }

    /**
     * 任务执行结束
     */
    @Override
    synchronized public void onFinished(UILogicTask task) {

        queue.remove(task);
        if (queue.size() == 0) {
            Logger.log(TAG, "=== UILogic priority end lock priority: " + currentPriority + " ===");
            currentPriority = PRIORITY_DEFAULT;
        } else {
            // Tasks left in the queue keep running one at a time through createHandler.
            createHandler();
        }
    }

    /**
     * 不能和其他的 handler 相同优先级
     */
    synchronized public void enqueueIfNoConflict(UILogicTask task, int priority) {

        Logger.log(TAG, "=== UILogic priority confict ===");
        // Only queued tasks count; on a match the new task is dropped without being started.
        for (UILogicTask itask : queue) {
            if (itask.getPriority() == priority) {
                Logger.log(TAG, "=== UILogic confict priority: " + itask.getPriority() + " ===");
                return;
            }
        }

        insertByPriority(task, priority);
    }

    /**
     * 按照优先级插入队列
     */
    synchronized public void insertByPriority(UILogicTask task, int priority) {

        // Example: after lowerLockPriority(110), priority 101 runs here directly, 110 is queued
        // and started, and 1024 is queued to wait. A task run directly is neither queued nor given
        // this manager as its listener.
        if (priority < currentPriority) {
            Logger.log(TAG, "=== UILogic priority direct execute priority: " + priority + " ===");
            task.start();
            return;
        }
        task.setPriority(priority);
        task.setListener(this);
        queue.add(task);
        Collections.sort(queue);
        Logger.log(TAG, "=== UILogic priority sort ===");

        for (UILogicTask itask : queue) {
            Logger.log(TAG, "=== UILogic priority: " + itask.getPriority() + " ===");
        }
        Logger.log(TAG, "=== UILogic priority sort end ===");

        if (priority == currentPriority) {
            Logger.log(TAG, "=== UILogic priority start lock priority: " + currentPriority + " ===");
            task.start();
        }
    }

    /**
     * 按照优先级替换队列
     */
    synchronized public void replaceByPriority(UILogicTask task, int priority) {

        // 判断是否有相同优先级，并删除旧的优先级
        for (UILogicTask itask : queue) {
            // The loop breaks right after the removal, so it never iterates the list it just
            // changed. The removed task is not finished or notified.
            if (itask.getPriority() == priority) {
                queue.remove(itask);
                break;
            }
        }

        this.insertByPriority(task, priority);
    }

    /**
     * 是否包含优先级
     */
    synchronized public boolean hasPriority(int priority) {

        for (UILogicTask itask : queue) {
            if (itask.getPriority() == priority) {
                return true;
            }
        }

        return false;
    }

    /**
     * 取出优先级最低的任务执行
     */
    synchronized public void createHandler() {

        if (queue.size() > 0) {

            // After sorting, the head holds the smallest priority; a head that has already started
            // is left alone.
            UILogicTask work = queue.get(0);
            Logger.log(TAG, "=== UILogic priority excute priority: " + work.getPriority() + " started: " + work.isStarted() + " ===");

            if (!work.isStarted()) {
                work.start();
            }
        }
    }

    synchronized public void lowerLockPriority(int priority) {
        // Only ever lowers the lock; a larger value is ignored.
        if (currentPriority > priority) {
            currentPriority = priority;
        }
    }
}
