/*
 * Lifecycle of a push provider: start, register with a token, stop.
 */
package com.obrinex.push.core;

import android.content.Context;

public interface PushRegistrar {

    void start(Context context);

    void register(Context context, String token);

    void stop(Context context);
}
