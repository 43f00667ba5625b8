/*
 * Checks that NumberCountdownTimer, built with only a 1000 ms total and a 100 ms interval and no
 * text view, handles ticks and its finish without throwing. The shadow lets the test call onTick
 * and onFinish directly instead of waiting.
 */
package com.obrinex.base.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCountDownTimer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberCountdownTimerTest {

    @Test
    public void aTimerBuiltWithoutATextViewTicksAndFinishes() {
        NumberCountdownTimer timer = new NumberCountdownTimer(1000, 100);
        timer.start();
        ShadowCountDownTimer running = shadowOf(timer);
        running.invokeTick(900);
        running.invokeTick(800);
        running.invokeFinish();

        assertTrue(running.hasStarted());
    }
}
