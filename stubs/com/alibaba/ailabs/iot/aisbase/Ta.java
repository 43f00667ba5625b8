// Stand-in for an AIS SDK answer adapter (not served here): see ResultAdapter.
package com.alibaba.ailabs.iot.aisbase;

import callback.ResultCallback;

public class Ta<T> extends ResultAdapter<T> {
    public Ta(Object owner, ResultCallback<T> callback) {
        super(owner, callback);
    }
}
