/*
 * Callbacks that CarpetPressureManager invokes for load start, success and failure, and for set
 * success and failure.
 */
package com.obrinex.module.carpet_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;

public interface PressureView {
    void onPressureLoaded(CarpertPressure carpertPressure);

    void onLoadStart();

    void onSetFailed();

    void onSetSuccess();

    void onLoadFailed();

}
