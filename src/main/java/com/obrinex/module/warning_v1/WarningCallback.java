/*
 * Listener contract a WarningPresenter reports to; WarningActivity and WarningDetailFragment each
 * implement it.
 */
package com.obrinex.module.warning_v1;

import com.obrinex.module_sdk.bean.RobotInfoObject;

import java.util.ArrayList;

public interface WarningCallback {


    void onLoading();

    void onWarnings(ArrayList<Object> result);

    void onRobotInfo(RobotInfoObject robotInfo);

    void onError(String apiStr);
}
