package com.obrinex.robot.robot.more;

import android.app.Activity;
import android.content.Intent;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.utils.ActivityStack;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The robot "d1" of a K720 or K800 model, bound to its owner at the cloud stand-in and made by the
 * robot registry; a more page opens on it as its callers open it, by its class with the robot's
 * extras (robotModel, appLogicId).
 */
public class MorePageRobot implements AutoCloseable {
    public final BoundRobot bound;
    public final String appLogicId;

    public MorePageRobot(String appLogicId) throws Exception {
        // The IoT client is one a process: each test starts it anew, its hosts at the stand-in.
        resetIotClient();
        bound = new BoundRobot();
        for (IOTLB lb : IOTLB.values()) {
            for (Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(bound.app), bound.cloud.url().substring("http://".length()));
            }
        }
        this.appLogicId = appLogicId;
        bound.info.appLogicId = appLogicId;
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(bound.info)));
        DeviceFactory.getInstance().setDevices(IotDeviceCache.getInstance().getIotDevices());
    }

    /** The robot as the registry makes it for the pages. */
    public Robot robot() {
        return DeviceFactory.getInstance().getRobot(bound.app, appLogicId, "d1");
    }

    public Intent intent(Class<? extends Activity> page) {
        return new Intent(bound.app, page).putExtra("robotModel", "d1").putExtra("appLogicId", appLogicId);
    }

    public <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page, intent(page)).setup().get();
    }

    public String ask(String command) throws InterruptedException {
        return bound.ask(command);
    }

    @Override
    public void close() throws Exception {
        ActivityStack.getInstance().finishAllActivities();
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().setDevices(null);
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>());
        bound.close();
        UserSessionManager.logout(bound.app);
        resetIotClient();
    }

    private static void resetIotClient() throws IllegalAccessException {
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
    }
}
