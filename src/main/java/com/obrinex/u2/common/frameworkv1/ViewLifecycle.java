/*
 * Custom pause, resume and destroy callbacks plus readiness and Context access.
 */
package com.obrinex.u2.common.frameworkv1;

import android.content.Context;

public interface ViewLifecycle
{
    void onPause2();

    boolean isReady();

    void onResume2();

    Context getContext();

    void onDestroy2();
}
