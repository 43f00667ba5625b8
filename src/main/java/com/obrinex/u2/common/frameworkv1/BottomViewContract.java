/*
 * Declares what a bottom view exposes: its Context, a readiness check, and pause, resume and
 * destroy hooks.
 */
package com.obrinex.u2.common.frameworkv1;

import android.content.Context;

public interface BottomViewContract {
    Context getContext();

    void onDestroyView();

    boolean isReady();

    void onPauseView();

    void onResumeView();
}
