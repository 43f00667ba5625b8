package com.obrinex.u2.robotdata.aliprotocol;

import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataSender;
import com.elnolor.lib_iot_client.IOTDevice;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.RobotProtocolClient;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapInfoRequest;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A U2 robot reached through the Ali (living) protocol: its properties and services go out
 * through the module platform's DataSender, set with setDataSender, whose cache keeps the robot's
 * last reports.
 */
public abstract class AliProtocolClient {

    /** The robot's IoT device; release destroys it. */
    public IOTDevice iotDevice;

    protected DataSender dataSender;

    public void setDataSender(DataSender dataSender) {
        this.dataSender = dataSender;
    }

    public DataCache getCache() {
        return dataSender.getCache();
    }

    /** Lets the robot go: its IoT device is destroyed and the sender's cache cleared. */
    public void release() {
        if (iotDevice != null) {
            iotDevice.Destroy();
            iotDevice = null;
        }
        if (dataSender != null) {
            dataSender.getCache().clear();
        }
    }

    /** The map requests of the Ali map manager: commands to the robot, answered as U2 commands are. */
    public void requestMajorMap(MajorMap majorMap, ResultCallback callback) {
        RobotProtocolClient.request(dataSender, "getMajorMap", majorMap, null, callback);
    }

    public void requestMinorMap(MinorMap minorMap, ResultCallback<MinorMap> callback) {
        RobotProtocolClient.request(dataSender, "getMinorMap", minorMap, null, callback);
    }

    public void requestMapInfo(MapInfoRequest request, ResultCallback<MapInfoRequest> callback) {
        RobotProtocolClient.request(dataSender, "getMapInfo", request, null, callback);
    }

    public void requestMapTrace(MapTrace mapTrace, ResultCallback callback) {
        RobotProtocolClient.request(dataSender, "getMapTrace", mapTrace, null, callback);
    }

    public void requestMapSet(MapSet mapSet, ResultCallback<MapSet> callback) {
        RobotProtocolClient.request(dataSender, "getMapSet", mapSet, null, callback);
    }

    public void sendMapSet(MapSet mapSet, ResultCallback<MapSet> callback) {
        RobotProtocolClient.request(dataSender, "setMapSet", mapSet, null, callback);
    }

    /** One subset's detail. */
    public void sendSubset(MapSubSet mapSubSet, ResultCallback<MapSubSet> callback) {
        RobotProtocolClient.request(dataSender, "getMapSubSet", mapSubSet, null, callback);
    }

    /** A subset added, deleted or changed (its act). */
    public void sendSubsetAction(MapSubSet mapSubSet, ResultCallback<MapSubSet> callback) {
        RobotProtocolClient.request(dataSender, "setMapSubSet", mapSubSet, null, callback);
    }

    public void requestPos(String[] types, ResultCallback<Pos> callback) {
        RobotProtocolClient.request(dataSender, "getPos", Arrays.asList(types), "CALCED_pos", callback);
    }

    public void requestPosOfMap(String[] types, String mid, ResultCallback<Pos> callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", Arrays.asList(types));
        args.put("mid", mid);
        RobotProtocolClient.request(dataSender, "getPos", args, null, callback);
    }
}
