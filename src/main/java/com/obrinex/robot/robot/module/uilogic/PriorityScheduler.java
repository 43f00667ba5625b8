/*
 * Runs PriorityTasks by priority, where a smaller number is more urgent. A task more urgent than
 * lockPriority skips the queue and starts at once. Other tasks join a list kept sorted ascending,
 * and each is started either when its priority equals lockPriority or when runFirst reaches it at
 * the head. A queued task's finish() calls back onFinished, which drops that task and starts the
 * next head, or restores DEFAULT_PRIORITY once the list is empty. All public methods synchronize
 * on the scheduler, and start() runs execute on the caller's thread while that lock is held.
 */
package com.obrinex.robot.robot.module.uilogic;

import java.util.Collections;
import java.util.LinkedList;

public class PriorityScheduler implements PriorityTask.OnFinishListener {
    static final String TAG = "c";

    public static final int PRIORITY_URGENT = 101;//紧急情况
    public static final int PRIORITY_HIGH = 110;//比较紧急
    public static final int PRIORITY_MEDIUM = 1024;//一般优先级
    public static final int DEFAULT_PRIORITY = 2015;//最小优先级
    /**
     * Threshold for the queue: only priorities below it skip the list. updateLockPriority can only
     * lower it, and onFinished restores DEFAULT_PRIORITY when the list drains.
     */
    protected int lockPriority = DEFAULT_PRIORITY;

    protected LinkedList<PriorityTask> tasks = new LinkedList<>();

    @Override
    public synchronized void onFinished(PriorityTask task) {
        tasks.remove(task);
        if(tasks.size()==0){
            LogUtil.Logger.d(TAG,"=== UILogic priority end lock priority: " +lockPriority + " ===");
            lockPriority=DEFAULT_PRIORITY;
        } else {
            runFirst();
        }
    }

    /**
     * Drops the task without running it when a queued task already has the same priority; tasks
     * that were started directly are not in the list and are not checked.
     */
    public synchronized void submitChecked(PriorityTask task, int priority){
        LogUtil.Logger.d(TAG,"=== UILogic priority confict ===");
        for (PriorityTask i : tasks) {
            if(i.getPriority()==priority){
                //有冲突
                LogUtil.Logger.d(TAG,"=== UILogic confict priority: "+i.getPriority()+" ===");
                return;
            }
        }
        submit(task, priority);
    }

    /**
     * Example after updateLockPriority(110): submit(A, 1024) queues A unstarted; submit(B, 110)
     * sorts B ahead of A and starts it; B.finish() removes B and runFirst starts A; A.finish()
     * empties the list and the lock returns to 2015.
     */
    public synchronized void submit(PriorityTask task, int priority){
        //直接执行
        if(priority<lockPriority){
            LogUtil.Logger.d(TAG,"=== UILogic priority direct execute priority: " +priority + " ===");
            task.start();
            return;
        }
        task.setPriority(priority);
        task.setFinishListener(this);
        tasks.add(task);
        // Collections.sort is stable, so tasks of equal priority keep their submission order.
        Collections.sort(tasks);
        LogUtil.Logger.d(TAG,"=== UILogic priority sort ===");
        for (PriorityTask i : tasks) {
            LogUtil.Logger.d(TAG,"=== UILogic priority: "+i.getPriority()+" ===");
        }
        LogUtil.Logger.d(TAG, "=== UILogic priority sort end ===");
        // A task equal to the lock starts at once even if others wait in the list; any other
        // queued task waits until runFirst reaches it.
        if(priority==lockPriority){
            LogUtil.Logger.d(TAG,"=== UILogic priority start lock priority: " +lockPriority + " ===");
            task.start();
        }
    }



    /**
     * Removes only the first queued task with this priority, and that task is neither finished nor
     * notified. The break right after remove stops the for-each from touching the changed list,
     * which would otherwise throw ConcurrentModificationException.
     */
    public synchronized void replace(PriorityTask task, int priority){
        for (PriorityTask i : tasks) {
            if(i.getPriority()==priority){
                tasks.remove(i);
                break;
            }
        }
        submit(task, priority);
    }

    public synchronized boolean hasPriority(int priority){
        boolean b= false;
        for (PriorityTask i : tasks) {
            if(i.getPriority()==priority){
                b=true;
                break;
            }
        }
        return b;
    }

    /**
     * Starts the head only if it is not already running, so a repeat call while the head runs does
     * nothing.
     */
    public synchronized void runFirst(){
        if(tasks.size()>0){
            PriorityTask task = tasks.get(0);
            LogUtil.Logger.d(TAG,"=== UILogic priority excute priority: " + task.getPriority() + " started: " +task.isStarted() + " ===");
            if(!task.isStarted()){
                task.start();
            }
        }
    }

    /**
     * Only ever lowers the lock: with the lock at 110, updateLockPriority(1024) leaves it at 110.
     */
    public synchronized void updateLockPriority(int lockPriority) {
        if(this.lockPriority>lockPriority){
            this.lockPriority = lockPriority;
        }
    }
}
