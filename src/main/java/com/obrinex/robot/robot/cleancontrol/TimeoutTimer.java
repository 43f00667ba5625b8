/*
 * Counts down to a deadline on a java.util.Timer background thread and delivers onTick and
 * onTimeout to the listener on the main thread through a Handler. Each start replaces any running
 * countdown, and cancel stops it; both are synchronized on the instance.
 */
package com.obrinex.robot.robot.cleancontrol;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import logging.ErrorLogger;

public class TimeoutTimer {
    public static final String TAG = "a";
    /**
     * Period between checks, 30 seconds, so ticks are coarse. For example, start(now - 25000,
     * 30000) ticks immediately with 5000 ms left, then times out on the next check 30 s later.
     */
    public static final long TIMEOUT_MS = 1000 * 30;
    protected Handler handler;
    protected Timer timer;
    protected TimerTask timerTask;
    protected TimeoutListener listener;
    protected long startTime;
    protected long durationMs;
    protected long remainingMs;

    public TimeoutTimer(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public TimeoutTimer setListener(TimeoutListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized void start(long startTime, long durationMs) {
        cancel();
        this.startTime = startTime;
        this.durationMs = durationMs;
        // Local copies are captured so a task keeps its own deadline even after a later start
        // overwrites the fields.
        long millis = startTime;
        long millis2 = durationMs;
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - millis >= millis2) {
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTimeout();
                            }
                        });
                    }
                    synchronized (TimeoutTimer.this) {
                        // Only the current task may cancel, so a task from an earlier start that
                        // fires late cannot stop the countdown that replaced it.
                        if (timerTask == this) {
                            TimeoutTimer.this.cancel();
                        }
                    }
                } else {
                    // Elapsed time uses the wall clock, and remainingMs is read later on the main
                    // thread when the posted tick runs.
                    remainingMs = millis2 - (now - millis);
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTick(remainingMs);
                            }
                        });
                    }
                }
            }
        };
        this.timer.schedule(this.timerTask, 0, TIMEOUT_MS);
    }

    public synchronized void cancel() {
        try {
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    public interface TimeoutListener {
        void onTick(long remainedMs);

        void onTimeout();
    }
}
