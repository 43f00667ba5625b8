// Stand-in for an AIS SDK answer adapter (not served here): see ResultAdapter.
package com.alibaba.ailabs.iot.aisbase;

import callback.ResultCallback;

public class Qa<T> extends ResultAdapter<T> {
    public Qa(Object owner, ResultCallback<T> callback) {
        super(owner, callback);
    }
}
