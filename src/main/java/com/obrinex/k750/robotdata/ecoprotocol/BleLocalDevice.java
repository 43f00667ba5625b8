package com.obrinex.k750.robotdata.ecoprotocol;

import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;

import java.util.ArrayList;

/**
 * A K750 robot of the ECO protocol: its data and commands, with the robot-level ones that each
 * robot answers in its own way (its cleaning state, its schedules, a cleaning command).
 */
public abstract class BleLocalDevice extends EcoProtocolData {

    public abstract void getCleanInfo(ResultCallback<CleanInfo> resultCallback);

    public abstract void getSchedules(ResultCallback<ArrayList<Sched>> resultCallback);

    public abstract void clean(Clean clean, ResultCallback resultCallback);
}
