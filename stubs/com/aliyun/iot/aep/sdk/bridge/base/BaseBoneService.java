/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): the base of a bridge
 * service, initialised once (until isBoneInit is cleared) and ended.
 */
package com.aliyun.iot.aep.sdk.bridge.base;

import android.content.Context;

public class BaseBoneService {
    private boolean isBoneInit;
    protected Context context;

    public void onInitialize(Context context) {
        if (!isBoneInit) {
            this.context = context;
            isBoneInit = true;
        }
    }

    public void onDestroy() {
        context = null;
        isBoneInit = false;
    }
}
