/*
 * Success-only callback whose handler may reject the data by throwing NgIotError.
 */
package com.elnolor.ngiot.cloud.interfaces;

import com.elnolor.ngiot.techbase.bean.NgIotError;

public interface SuccessListener {
    void onSuccess(String data) throws NgIotError;
}
