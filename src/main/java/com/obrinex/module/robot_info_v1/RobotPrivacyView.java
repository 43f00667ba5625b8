/*
 * Callbacks through which the presenter delivers its results; each of them can receive null when a
 * fetch fails.
 */
package com.obrinex.module.robot_info_v1;

import com.obrinex.module_sdk.bean.RobotInfoObject;

public interface RobotPrivacyView {

    void onNetInfo(NetInfo netInfoObject);

    void onRobotInfo(RobotInfoObject robotInfoObject);

    void onProtocolData(GetDeviceProtocolResp.Data data);

    void onRespHeader(RespHeader header, boolean hasUpdate);
}
