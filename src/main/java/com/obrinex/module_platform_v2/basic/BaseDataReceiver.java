/*
 * Supplies a default receiveData that does nothing and never calls the callback, so subclasses
 * override it to respond.
 */
package com.obrinex.module_platform_v2.basic;

import callback.ResponseCallback;

public abstract class BaseDataReceiver implements DataReceiver{
    @Override
    public void receiveData(String router, ResponseCallback callback) {

    }
}
