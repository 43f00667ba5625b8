/*
 * Contract for a per-robot multi-map model. It loads and reads multi-map infos and state, switches
 * multi-map mode on or off, runs a map operation, and reports the act of the last operation to an
 * attached view.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.RobotListener;

public interface MultiMapContract extends RobotListener {

    void loadMultiMapInfos();

    void setMultiMapEnable(boolean enable);

    void setView(ReadyListener view);

    MultiMapInfos getMultiMapInfos();

    void loadMultiMapState();

    MultiMapState getMultiMapState();

    void operateMultiMap(RobotMapInfo robotMapInfo);

    String getAct();
}
