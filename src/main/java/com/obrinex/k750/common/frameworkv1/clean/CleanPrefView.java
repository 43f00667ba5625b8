/*
 * Callbacks through which CleanPrefVm hands fetched or pushed cleaning preferences, map state and
 * clean info to a screen, and onError for failed requests.
 */
package com.obrinex.k750.common.frameworkv1.clean;

import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

public interface CleanPrefView {
    void onAutoEmpty(AutoEmpty autoEmpty);

    void onBlock(Block block);

    void onBreakPoint(BreakPoint breakPoint);

    void onCarpetPressure(CarpertPressure carpertPressure);

    void onCleanInfo(CleanInfo cleanInfo);

    void onCleanSequence(CleanSequence cleanSequence);

    /**
     * Carries the raw error code and message from a failed fetch; failed setters report through a
     * FailureCallback instead.
     */
    void onError(int code, String message);

    void onMapState(MapState mapState);
}
