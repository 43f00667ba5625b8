/*
 * Callback interface through which device-list views report user actions on a device to their
 * host; DevicePopupMenu drives the share, rename and delete callbacks, passing the list position
 * with delete.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import android.view.View;

import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.robot.robot_list.devicelist.entry.Device;

public interface DeviceActionListener {

    void onRefresh();

    void onDeviceClick(Device device);

    void onDeviceLongClick(Device device);

    void onShowPopup(View anchor, Device device, int position);

    void onShareDevice(Device device);

    void onRenameDevice(Device device);

    void onDeleteDevice(Device device, int position);

    void onSendCommand(Device device, RobotCtlUtil.CMD cmd);

    void onDataChanged();
}
