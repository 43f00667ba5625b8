/*
 * Callback contract through which CleanPrefVm hands cleaning-preference values to its client, one
 * method per value type, whether they were fetched on request or pushed by the robot. onError
 * carries the code and description of a failed request.
 */
package com.obrinex.k750.common.frameworkv1.cleanpref;

import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

public interface CleanPrefListener {
    void onAutoEmpty(AutoEmpty autoEmpty);
    void onCarpertPressure(CarpertPressure carpertPressure);
    void onBlock(Block block);
    void onCleanInfo(CleanInfo cleanInfo);
    void onCleanSequence(CleanSequence cleanSequence);
    void onMapState(MapState mapState);
    void onBreakPoint(BreakPoint breakPoint);

    void onError(int err, String desc);
}
