/*
 * Abstract OTA screen base that keeps an otaType for subclasses and ignores every robot event by
 * default.
 */
package com.obrinex.robot.robot.module.ota;

import com.obrinex.robot.common.BaseFragment;

public abstract class BaseOTAFragment extends BaseFragment {

    protected int otaType;
    
    @Override
    public void onRobotEvent(int event, String sn, Object body, Object tag) {

    }

}
