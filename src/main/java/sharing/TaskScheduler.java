/*
 * Runs one TimerTask at a time. Each scheduling call first cancels the previous timer and task,
 * then starts a new Timer and runs the given task either once after a delay or repeatedly at a
 * fixed rate.
 */
package sharing;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {

    private static final long DEFAULT_DELAY_MS = 5000; // 默认5秒

    private Timer timer;
    private TimerTask task;

    /**
     * The default delay is 5000 ms.
     */
    public void scheduleWithDefaultDelay(TimerTask task) {
        scheduleWithDelay(task, DEFAULT_DELAY_MS);
    }

    public void scheduleAtFixedRate(TimerTask task, int delayMS, int intervalMS) {
        // A cancelled Timer cannot schedule again, so after cancelAll a new Timer is created
        // below.
        cancelAll();
        if (this.task == null) {
            this.task = task;
        } else {
            this.task.cancel();
        }

        if (timer != null) {
            timer.scheduleAtFixedRate(this.task, delayMS, intervalMS);
        } else {
            timer = new Timer();
            timer.scheduleAtFixedRate(this.task, delayMS, intervalMS);
        }

    }

    /**
     * A TimerTask can be scheduled only once. Passing a task that was scheduled or cancelled
     * before makes Timer throw IllegalStateException.
     */
    public void scheduleWithDelay(TimerTask task, long delayMS) {
        cancelAll();
        if (this.task == null) {
            this.task = task;
        } else {
            this.task.cancel();
        }

        if (timer != null) {
            timer.schedule(this.task, delayMS);
        } else {
            timer = new Timer();
            timer.schedule(this.task, delayMS);
        }

    }

    /**
     * Calling this repeatedly is harmless, since null fields are skipped. Cancelling the Timer
     * also ends its background thread.
     */
    public void cancelAll() {
        // 关闭全部定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if(task != null){
            task.cancel();
            task = null;
        }

    }

}
