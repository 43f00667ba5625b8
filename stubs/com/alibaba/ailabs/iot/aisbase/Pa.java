// Stand-in for an AIS SDK answer adapter (not served here): see ResultAdapter.
package com.alibaba.ailabs.iot.aisbase;

import callback.ResultCallback;

public class Pa<T> extends ResultAdapter<T> {
    public Pa(Object owner, ResultCallback<T> callback) {
        super(owner, callback);
    }
}
