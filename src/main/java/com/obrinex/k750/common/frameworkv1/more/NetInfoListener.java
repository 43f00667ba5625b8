/*
 * Separate receiver for network details or a failure to fetch them.
 */
package com.obrinex.k750.common.frameworkv1.more;

import com.obrinex.module_sdk.bean.robotbean.NetInfo;

public interface NetInfoListener {
    void onNetInfoError();

    void onNetInfo(NetInfo netInfo);
}
