/*
 * Base class that creates a Handler on the main Looper plus a lock object, letting subclasses post
 * work to the main thread and synchronize on syncLock.
 */
package i.d.c.a.robot.base;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadBase {
    private Handler mainHandler;
    protected Object syncLock;
    
    public MainThreadBase() {
        mainHandler = new Handler(Looper.getMainLooper());
        syncLock = new Object();
    }

    protected void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
