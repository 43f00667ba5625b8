/*
 * Turns a button into a countdown control. start disables the button and runs an Android
 * CountDownTimer whose ticks write the remaining whole seconds plus "s" onto it. The finish
 * callback re-enables the button, sets the finished text and notifies the optional listener. stop
 * cancels early, re-enables the button and notifies the same listener, but leaves the last tick
 * text in place. release cancels and drops the timer, so start and stop must not be called
 * afterwards.
 */
package com.obrinex.utils.countdown;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import logging.ErrorLogger;

public class CountDownButtonHelper {

    private CountDownListener listener;
    /**
     * Set by start and cleared by onFinish or stop; isRunning reports it.
     */
    private boolean running = false;
    private CountDownTimer timer;
    private Button button;

    public CountDownButtonHelper(final Button button, final String finishedText, int second, int interval) {
        this.button = button;
        // Both arguments are in seconds; second 60 and interval 1 give a 60000 ms run ticking
        // every 990 ms.
        this.timer = new CountDownTimer(second * 1000, interval * 1000 - 10) {
            /**
             * 时间修正说明：
             * 间隔时间减去10毫秒
             * 显示时间为剩余的时间加上15毫秒，即time = millisUntilFinished + 15，最后整除1000
             */

            @Override
            public void onFinish() {
                // 完成回调
                running = false;
                button.setEnabled(true);
                button.setText(finishedText);

                if (listener != null) {
                    listener.onCountDownFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // tick回调
                TextView view = button;
                // Worked values: a remainder of 1990 ms gives 2005 / 1000 = "2s", while 984 ms
                // gives 999 / 1000 = "0s".
                long time = millisUntilFinished + 15;
                long text = time / 1000;
                view.setText(text + "s");
                ErrorLogger.info("CountDownButtonHelper", "time = " + millisUntilFinished + " text = " + text);
            }
        };
    }

    public void release() {
        timer.cancel();
        timer = null;
    }

    /**
     * 用于判断是否在倒计时中
     */
    public boolean isRunning() {
        return running;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // 开启
        running = true;
        button.setEnabled(false);
        timer.start();
    }

    /**
     * 主动停止计时器
     */
    public void stop() {
        running = false;
        button.setEnabled(true);
        timer.cancel();
        if (listener != null) {
            listener.onCountDownFinished();
        }
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }
}
