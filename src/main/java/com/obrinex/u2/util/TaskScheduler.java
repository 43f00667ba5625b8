/*
 * Holds one java.util.Timer and one TimerTask at a time, and runs a task once after a delay (5000
 * ms by default) or repeatedly at a fixed period.
 */
package com.obrinex.u2.util;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler
{
    private static final long DEFAULT_DELAY = 5000L;

    private Timer timer;
    private TimerTask task;

    public void schedule(TimerTask task)
    {
        this.scheduleDelayed(task, DEFAULT_DELAY);
    }

    public void scheduleRepeating(TimerTask task, int delay, int period)
    {
        // cancel() clears both fields first, so the new task is always stored, a fresh Timer
        // thread is built and any earlier task stops.
        this.cancel();

        if (this.task == null) {
            this.task = task;
        }
        else this.task.cancel();

        if (this.timer != null) {
            this.timer.schedule(this.task, delay, period);
        }
        else {
            this.timer = new Timer();
            this.timer.schedule(this.task, delay, period);
        }
    }

    public void scheduleDelayed(TimerTask task, long delay)
    {
        this.cancel();

        if (this.task == null) {
            this.task = task;
        }
        else this.task.cancel();

        if (this.timer != null) {
            this.timer.schedule(this.task, delay);
        }
        else {
            this.timer = new Timer();
            this.timer.schedule(this.task, delay);
        }
    }

    /**
     * Timer.cancel ends the timer thread and drops its scheduled tasks; a cancelled TimerTask
     * cannot be scheduled again, so callers must pass a new instance.
     */
    public void cancel()
    {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
    }
}
