/*
 * Runs at most one TimerTask at a time. Each schedule call first calls cancelTask, which stops and
 * drops the current Timer and task, then schedules the new task on a fresh Timer, either once
 * after a delay or repeatedly. cancelTask does nothing when nothing is scheduled.
 */
package com.obrinex.robot.util;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {
    /**
     * Five seconds, in milliseconds.
     */
    private static final long DEFAULT_DELAY = 5000L;
    private Timer timer;
    private TimerTask task;

    /**
     * Each call needs a new TimerTask, because Timer rejects a task that was already scheduled or
     * cancelled, including one passed here before.
     */
    public void scheduleDefault(TimerTask task) {
        scheduleDelayed(task, DEFAULT_DELAY);
    }

    public void scheduleRepeating(TimerTask task, int delay, int interval) {
        cancelTask();
        // cancelTask has just set task and timer to null, so the new task is always taken and a
        // new Timer is always made.
        if (this.task == null) {
            this.task = task;
        } else {
            this.task.cancel();
        }
        if (timer != null) {
            timer.schedule(this.task, delay, interval);
        } else {
            timer = new Timer();
            timer.schedule(this.task, delay, interval);
        }
    }

    public void scheduleDelayed(TimerTask task, long delay) {
        cancelTask();
        if (this.task == null) {
            this.task = task;
        } else {
            this.task.cancel();
        }
        if (timer != null) {
            timer.schedule(this.task, delay);
        } else {
            timer = new Timer();
            timer.schedule(this.task, delay);
        }
    }

    public void cancelTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (this.task != null) {
            task.cancel();
            task = null;
        }
    }
}
