/*
 * Orders UI tasks by an integer priority, lower numbers first, under one lock level that starts at
 * PRIORITY_NONE. A task below the current level starts at once and is never queued; other tasks
 * are queued in sorted order and start when their priority equals the level, or when they reach
 * the head after a queued task finishes. lowerLockPriority can only lower the level, and it
 * returns to PRIORITY_NONE once the queue empties. Every method synchronizes on the instance.
 */
package com.obrinex.u2.tasks;

import com.obrinex.log_system.logging.Logger;

import java.util.Collections;
import java.util.LinkedList;

public class UiPriorityLock implements PriorityTask.PriorityTaskListener{
	
	final static String TAG = "b";
	
    ////重要的任务需要优先执行
	public final static int PRIORITY_HIGHEST = 101;
	public final static int PRIORITY_HIGH = 110;
	public final static int PRIORITY_NORMAL = 1024;
    ////表示无锁定优先级
	public final static int PRIORITY_NONE = 2015;

    ////当前任务优先级 默认无绑定
	protected  int currentLockPriority = PRIORITY_NONE;
	
	/**
	 * Kept sorted ascending by priority after each add, so index 0 is always the next task to run.
	 */
	protected LinkedList<PriorityTask> taskQueue = new LinkedList<>();

    /**
     * 解锁指定任务
     */
	@Override
	public synchronized void onFinished(final PriorityTask task) {
		taskQueue.remove(task);
        ////任务队列为空时 重置锁定优先级
		if (taskQueue.size() == 0){
			Logger.debug(TAG, "=== UILogic priority end lock priority: "
					+ currentLockPriority + " ===");
			currentLockPriority = PRIORITY_NONE;
		}else {
			this.executeHead();
		}
	}

    /**
     * 请求锁定 用以任务优先级
     *
     * @param task  优先绑定的任务
     * @param priority  绑定的任务优先级
     */
	public synchronized void requestLock(PriorityTask task, int priority) {
		Logger.debug(TAG, "=== UILogic priority confict ===");
		// Rejects the task when a queued task already has this priority, so this path keeps at
		// most one queued task per priority.
		for (PriorityTask t : taskQueue) {
			if (t.getPriority() == priority) {
				Logger.debug(TAG, "=== UILogic confict priority: "
						+ t.getPriority() + " ===");
				return;
			}
		}

		enqueue(task, priority);
	}


    /**
     * 按优先级添加任务
     */
	public synchronized void enqueue(PriorityTask task, int priority){
		////优先级高于锁定优先级时直接执行
		if (priority < currentLockPriority) {
			// Example: with the level at PRIORITY_NONE (2015), a task at 1024 starts here; this
			// path sets neither its priority nor its owner and does not queue it.
			Logger.debug(TAG, "=== UILogic priority direct execute priority: "
					+ priority + " ===");
            ////开启执行
			task.start();
			return;
		} 

		// Queued tasks get this lock as their owner, so their finish() calls onFinished and
		// advances the queue.
		task.setPriority(priority);
		task.setOwner(this);
		taskQueue.add(task);
        ////队列任务排序
		Collections.sort(taskQueue);

		Logger.debug(TAG, "=== UILogic priority sort ===");
		for (PriorityTask t: taskQueue){
			Logger.debug(TAG, "=== UILogic priority: " + t.getPriority() + " ===");
		}

		Logger.debug(TAG, "=== UILogic priority sort end ===");

		// Example: after lowerLockPriority(110), a task enqueued at 110 is queued and started,
		// while one at 1024 only waits in the queue.
		if (priority == currentLockPriority){
			Logger.debug(TAG, "=== UILogic priority start lock priority: "
					+ currentLockPriority + " ===");
			task.start();
		}
	}

	/**
	 * Drops just the first queued task with this priority, without finishing it, then enqueues the
	 * new task.
	 */
	public synchronized void replaceAndEnqueue(PriorityTask task, int priority){
		for (PriorityTask t : taskQueue){
			if (t.getPriority() == priority){
				taskQueue.remove(t);
				break;
			}
		}

		enqueue(task, priority);
	}

	public synchronized boolean hasPriority(int priority){
		for (PriorityTask t : taskQueue){
			if (t.getPriority() == priority){
				return true;
			}
		}

		return false;
	}

	public synchronized void executeHead(){
		if (taskQueue.size() > 0) {
			PriorityTask task = taskQueue.get(0);

			Logger.debug(TAG, "=== UILogic priority excute priority: "
					+ task.getPriority() + " started: " + task.isStarted() + " ===");

            ////如果任务未启动 开启任务
			if (!task.isStarted()) {
				task.start();
			}
		}

	}

	/**
	 * Only moves the level numerically down; e.g. with the level at 110, passing 1024 leaves it at
	 * 110.
	 */
	public synchronized void lowerLockPriority(int priority) {
        ////更新当前任务优先级
		if (currentLockPriority > priority){
			currentLockPriority = priority;
		}
	}
}
