/*
 * Behaves exactly as UIControllerV6 and only supplies a different set of five Lottie clips. The
 * array must keep the transition order of UIControllerV5, from idle-to-clean at 0 through
 * pause-to-clean at 4, because changeLottieState, pause and resume select clips by position.
 */
package com.obrinex.u2.common.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.u2.AppResources;

public class UIControllerV7 extends UIControllerV6 {

    public UIControllerV7(@NonNull Context context) {
        super(context);
    }

    public UIControllerV7(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV7(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getLottieRawIds() {
        return new int[]{
                AppResources.raw.idle_to_clean_brironia,
                AppResources.raw.clean_to_idle_brironia,
                AppResources.raw.pause_to_idle_brironia,
                AppResources.raw.clean_to_pause_brironia,
                AppResources.raw.pause_to_clean_brironia};
    }
}
