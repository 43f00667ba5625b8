/*
 * Animates a number climbing on a TextView over the timer's life, then writes the exact target
 * with two decimals when it finishes. The integer part starts at the target's magnitude and grows
 * by a fixed step each tick. The two-digit fraction rises toward the target's hundredths. Only the
 * four-argument constructor sets up this state.
 */
package com.obrinex.base.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class NumberCountdownTimer extends CountDownTimer {

    public static final int SMALL_STEP = 20;
    public static final int LARGE_STEP = 40;

    /**
     * Integer part shown; it starts at getMagnitude(target), not at zero.
     */
    private int count = 0;
    private int fraction = 0;
    /**
     * Target hundredths, truncated: 5.5 gives (0.5 × 100) = 50.
     */
    private int fractionLimit;
    private long millisInFuture;
    private long countDownInterval;

    private int step;
    private float target;
    private TextView textView;

    /**
     * Leaves textView and target unset. Only the four-argument constructor prepares the display;
     * without one the ticks and the finish write nothing.
     */
    public NumberCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public NumberCountdownTimer(long millisInFuture, long countDownInterval, TextView textView, float target) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.target = target;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.count = getMagnitude(target);
        fractionLimit = (int) ((target - truncate(target)) * 100);
        step = getMultiplier(this.count);
    }


    /**
     * Maps a magnitude to the amount added per tick: 10000 or more gives 1299, 1000 gives 99, 100
     * gives 7, and anything else gives 1.
     */
    private static int getMultiplier(int magnitudeIncrease) {
        if (magnitudeIncrease >= 10000) {
            return 1299;
        } else if (magnitudeIncrease >= 1000) {
            return 99;
        } else if (magnitudeIncrease >= 100){
            return 7;
        } else {
            return 1;
        }
    }

    /**
     * Returns the largest of 10000, 1000, 100 or 10 that does not exceed the truncated target,
     * else 0. For example, 2500.7 gives 1000, while 9 and any negative target give 0.
     */
    public static int getMagnitude(float target) {
        int count = truncate(target);
        int number = count / 10000;
        if (number >= 1) {
            return 10000;
        }
        number = count / 1000;
        if (number >= 1) {
            return 1000;
        }
        number = count / 100;
        if (number >= 1) {
            return 100;
        }
        number = count / 10;
        if (number >= 1) {
            return 10;
        }
        return 0;
    }

    /**
     * Counts the whole multiplier-sized steps between magnitude and target, then scales them by
     * stepLength. For example, 2500 gives (2500 − 1000) / 99 = 15, and 15 × 20 = 300.
     */
    public static int getStep(float target, int stepLength) {
        int targetInt = truncate(target);
        int magnitude = getMagnitude(target);
        int multiplier = getMultiplier(magnitude);
        int result = ((targetInt - magnitude) / multiplier) * stepLength;
        return result;
    }

    /**
     * The cast drops the fraction toward zero: 3.9 gives 3, and −3.9 gives −3.
     */
    public static int truncate(float target){
        return (int) target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView == null) {
            return;
        }
        // count is not capped at target here; onFinish replaces the text with the exact value.
        count += step;
        // If the expected tick count (millisInFuture / countDownInterval) is below fractionLimit,
        // fraction climbs by 2 per tick, clamped at the limit. For example, 1000 / 100 is 10 ticks
        // against a limit of 50.
        if (fraction < fractionLimit) {
            //low adder
            if (millisInFuture / countDownInterval < fractionLimit) {
                fraction = Math.min(fraction + 2, fractionLimit);
            } else {
                fraction++;
            }
        }
        // Zero-pads one-digit hundredths, so 5 shows as .05.
        if (fraction < 10)
            textView.setText(count + ".0" + fraction);
        else
            textView.setText(count + "." + fraction);
    }

    @Override
    public void onFinish() {
        if (textView == null) {
            return;
        }
        //last loop makes sure the values are correct
        DecimalFormat df = new DecimalFormat("##0.00");
        // "##0.00" keeps at least one integer digit and exactly two decimals: 5.5 gives 5.50, and
        // 0.3 gives 0.30.
        textView.setText(df.format(target));
    }
}
