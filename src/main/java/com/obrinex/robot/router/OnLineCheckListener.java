/*
 * Handles the answer to a device online check that RouterActivity starts. When the device is
 * online, it records the robot for analytics and opens the robot page. When it is offline, it
 * posts the offline dialog to the activity's handler. It reads and writes the activity's
 * package-visible fields directly.
 */
package com.obrinex.robot.router;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IsOnLineListener;

class OnLineCheckListener implements IsOnLineListener {


    final RouterActivity routerActivity;
    final IOTDeviceInfo device;

    OnLineCheckListener(RouterActivity routerActivity, IOTDeviceInfo iOTDeviceInfo) {
        this.routerActivity = routerActivity;
        this.device = iOTDeviceInfo;
    }

    @Override
    public void isOnLine(boolean isOnLine) {
        if (routerActivity.offlineDialog != null && routerActivity.offlineDialog.isShowing()) return;//离线提示框已显示时不做处理
        // Message 2 dismisses the loading dialog that RouterActivity showed while it waited for
        // this answer.
        routerActivity.handler.sendEmptyMessage(2);

        // An empty robotModule takes the robot-or-fallback route. A set module uses
        // routeToMainActivity, which acts only for H5 ids.
        if (isOnLine) {
            routerActivity.refreshRobotState(true);
            //在线，根据策略跳转到指定页面
            if (TextUtils.isEmpty(routerActivity.robotModule))
                routerActivity.routeToRobotOrFallback(device, routerActivity.routeIntent);
            else
                routerActivity.routeToMainActivity(device, routerActivity.robotModule);
        } else {
            //离线，提示离线框
            if (!routerActivity.isFinishing())
                routerActivity.handler.post(new OfflineDialogRunnable(this));
        }
    }


    @Override
    public void onDataCallback(String type, String name, String data) {

    }
}
