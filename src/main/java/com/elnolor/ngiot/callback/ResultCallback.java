package com.elnolor.ngiot.callback;

import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.NgIotError;

/**
 * A generic result callback.
 */
public interface ResultCallback {

    /**
     * Called when a result is obtained or an error occurs
     *
     * @param result The result data
     * @param error  The error instance
     */
    void onResult(AppData result, NgIotError error);
}
