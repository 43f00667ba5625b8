package com.elnolor.ngiot.callback.function;

import com.elnolor.ngiot.techbase.bean.NgIotError;

/**
 * An internal generic callback interface
 */
public interface ThrowingRunnable {

    /**
     * Direct execution anywhere any time with possibly exception thrown
     */
    void run() throws NgIotError;
}
