package com.obrinex.robot.robot.more;

import android.os.Handler;
import android.os.Looper;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.CleanMode;
import com.elnolor.lib_iot_client.robot.EcoAllRobot;
import com.elnolor.lib_iot_client.robot.EcoAllRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.MoveAction;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.obrinex.robot.robot.more.list.ListItem;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A robot of the local family (AbstractRobot over the IoT client's EcoAllRobot), put in the robot
 * registry under the bound robot's serial number with the given more list. Those robots talk
 * XMPP, which no stand-in serves and no robot of the registry speaks, so its EcoAllRobot is kept
 * here: it keeps its work mode, its switches and the moves it was sent, and answers a moment later.
 */
public class LocalRobot extends AbstractRobot {
    public final List<MoveAction> moves = new ArrayList<>();
    public final Map<SwitchType, Boolean> switches = new HashMap<>();
    public CleanMode workMode = CleanMode.RANDOM;
    private final ArrayList<ListItem> moreList;

    public LocalRobot(IOTDeviceInfo device, ArrayList<ListItem> moreList) {
        this.moreList = moreList;
        info = new RobotInfo2();
        info.deviceInfo = device;
        info.robotModel = device.sn;
        info.nickName = device.nickName;
        initRobot();
        DeviceFactory.getInstance().getRobots().put(device.sn, this);
    }

    @Override
    public void initRobot() {
        super.initRobot();
        robot = new EcoAllRobot(null, info.deviceInfo, null) {
            @Override
            public void Destroy() {
            }

            @Override
            public void setListener(EcoAllRobotListener listener) {
            }

            @Override
            public void setListener(EcoRobotListener listener) {
            }

            @Override
            public void Move(MoveAction action) {
                moves.add(action);
            }

            @Override
            public void GetWorkMode(EcoRobotResponseListener<CleanMode> listener) {
                answer(listener, workMode);
            }

            @Override
            public void SetWorkMode(CleanMode mode, EcoRobotResponseListener<Object> listener) {
                workMode = mode;
                answer(listener, null);
            }

            @Override
            public void GetOnOff(SwitchType type, EcoRobotResponseListener<Boolean> listener) {
                answer(listener, switches.getOrDefault(type, false));
            }

            @Override
            public void SetOnOff(SwitchType type, boolean on, EcoRobotResponseListener<Object> listener) {
                switches.put(type, on);
                answer(listener, null);
            }
        };
    }

    private static <T> void answer(EcoRobotResponseListener<T> listener, T value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(value));
    }

    @Override
    public ArrayList<ListItem> getMoreList() {
        return moreList;
    }

    @Override
    public HashMap<String, Object> getDataMap() {
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        return dataMap;
    }
}
