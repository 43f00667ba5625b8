// Stand-in for an AIS SDK answer adapter (not served here): see ResultAdapter.
package com.alibaba.ailabs.iot.aisbase;

import callback.ResultCallback;

public class Sa<T> extends ResultAdapter<T> {
    public Sa(Object owner, ResultCallback<T> callback) {
        super(owner, callback);
    }
}
