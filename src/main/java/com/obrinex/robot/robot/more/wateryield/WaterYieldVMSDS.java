/*
 * Placeholder water-yield view model. Construction, loading, saving and events do nothing, and the
 * getters return fixed values.
 */
package com.obrinex.robot.robot.more.wateryield;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.common.IotClientCallback;

public class WaterYieldVMSDS implements WaterYieldVM2, IotClientCallback {
    private static String title = "水量调节";
    private static final String ROUTE_URL = "eco://EcoRobotSDK/WaterYield";
    private CompleteListener listener;

    @Keep
    public WaterYieldVMSDS(String did, String dmt) {

    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onEvent(int event, String iotDid, Object iotError, Object iotResponse) {

    }

    @Override
    public void setWaterAmount(String value) {

    }

    @Override
    public void setOnCompleteListener(CompleteListener completeListener) {
        // The listener is called as soon as it is set, since no load ever runs to call it later.
        listener = completeListener;
        notifyListener();
    }

    @Override
    public void reset() {

    }

    @Override
    public String getAmountText() {
        // A fixed "1", whatever amount was set.
        return "1";
    }

    @Override
    public int getState() {
        // Always 0, the idle state in WaterYieldVMProt's numbering.
        return 0;
    }


    @Override
    public WaterYieldSettings getConfig() {
        // Returns null rather than a default config, so callers get no settings object.
        return null;
    }

}
