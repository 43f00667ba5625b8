/*
 * Counts down a duration measured from a caller-supplied start timestamp, checking on a
 * `java.util.Timer` thread. On each check it posts either `onTick` with the time left or, once the
 * duration has passed, `onTimeout`, and then shuts itself down. `start` always stops any previous
 * countdown first, so at most one timer runs per instance. `start` and `stop` share the `task` and
 * `timer` fields under the instance lock.
 */
package com.obrinex.robot.robot.moreconfig;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

// Checks the elapsed time every PERIOD_MS and reports to the listener on the main thread.
public class TimeoutTimer {
    public static final String TAG="a";
    protected TimerTask task;
    protected Timer timer;
    protected Handler handler;
    protected long duration;
    protected long startTime;
    protected long remaining;
    protected TimeoutListener listener;

    /**
     * 1000 * 30 = 30000 ms, so the listener hears about the countdown every 30 seconds, starting
     * immediately at `start`.
     */
    public static final long PERIOD_MS = 1000 * 30;


    public TimeoutTimer(Context context){
        // The handler is bound to the main looper, so both listener callbacks run on the main
        // thread, not the timer thread.
        handler=new Handler(context.getMainLooper());
    }

    public TimeoutTimer setListener(TimeoutListener listener){
        this.listener=listener;
        return this;
    }
    public synchronized void start(final long startTime, final long duration){
        // Stopping first cancels any earlier countdown, so a second `start` replaces the first
        // instead of running beside it.
        stop();
        this.startTime=startTime;
        this.duration=duration;
        this.timer=new Timer();
        this.task=new TimerTask() {
            @Override
            public void run() {

                // `startTime` must be a `System.currentTimeMillis` value. For example, a start ten
                // minutes ago with a five-minute duration times out on the first check, which runs
                // with zero delay.
                long delta=System.currentTimeMillis()-startTime;
                if (delta >= duration){
                    if(listener!= null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTimeout();
                            }
                        });
                    }
                    synchronized (TimeoutTimer.this) {
                        // Stops only if this task is still the current one. If `start` was called
                        // again while this run was in progress, the newer timer is left running.
                        if (task == this) {
                            stop();
                        }
                    }
                }else {
                    // Example: with a duration of 120000 and 30000 ms elapsed, `remaining` is
                    // 90000. The posted runnable reads the field when it runs, not when it was
                    // posted.
                    remaining=duration-delta;
                    if(listener!= null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTick(remaining);
                            }
                        });
                    }
                }
            }
        };
        timer.schedule(task, 0, PERIOD_MS);
    }

    public synchronized void stop(){
        try {
            if(task!= null){
                // Cancelling both the task and the timer ends the background thread. Any exception
                // here is printed and not rethrown.
                task.cancel();
                task=null;
            }
            if(timer!= null){
                timer.cancel();
                timer=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Both methods are called on the main thread through the handler. `onTimeout` is followed by
     * no further ticks.
     */
    public interface TimeoutListener{
        void onTick(long remaining);
        void onTimeout();
    }
}
