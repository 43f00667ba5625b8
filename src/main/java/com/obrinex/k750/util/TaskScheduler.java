/*
 * Runs one timer task at a time, either once after a delay or repeatedly. Each schedule call first
 * goes through cancelAll, which stops and drops the current timer and task, and then starts a new
 * Timer for the given task. Scheduling therefore replaces pending work instead of adding to it.
 */
package com.obrinex.k750.util;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {

    /**
     * The delay used by scheduleDefault: five seconds.
     */
    private static final long DELAY_MS = 5000;
    private Timer timer;

    private TimerTask task;

    public void scheduleDefault(TimerTask defaultTask) {
        scheduleAfter(defaultTask, DELAY_MS);
    }

    public void scheduleRepeating(TimerTask task, int delay, int period) {
        cancelAll();

        if (this.task == null) {
            this.task = task;
        } else {
            this.task.cancel();
        }

        // cancelAll has just set timer to null, so a new Timer is built here. A TimerTask that was
        // already scheduled or cancelled makes Timer.schedule throw IllegalStateException.
        if (timer != null) {
            timer.schedule(this.task, delay, period);
        } else {
            this.timer = new Timer();
            timer.schedule(this.task, delay, period);
        }
    }

    public void scheduleAfter(TimerTask task, long delayMs) {
        cancelAll();

        if (this.task == null) {
            this.task = task;
        }else {
            this.task.cancel();
        }

        if (timer != null) {
            timer.schedule(this.task, delayMs);
        } else {
            this.timer = new Timer();
            timer.schedule(this.task, delayMs);
        }
    }


    /**
     * Does nothing when nothing is scheduled. Both fields are set to null so the next schedule
     * call starts fresh.
     */
    public void cancelAll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
