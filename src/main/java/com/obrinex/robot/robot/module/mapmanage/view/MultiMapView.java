/*
 * Declares the callbacks a multi-map screen exposes for refreshing, step changes, map state and
 * loading, on top of completion and readiness callbacks, plus nine integer constants 1 to 9.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.common.ReadyListener;

public interface MultiMapView extends CompleteListener, ReadyListener {

    void refreshView();
    void setStep(int step);
    void showMapState(int state);
    void showLoading();
    int VALUE_1=1;
    int VALUE_2=2;
    int VALUE_3=3;
    int VALUE_4=4;
    int VALUE_5=5;
    int VALUE_6=6;
    int VALUE_7=7;
    int VALUE_8=8;
    int VALUE_9=9;
}
