/*
 * A FirmwareVersionView that adds no behavior of its own; its one override forwards straight to
 * the base class, so it acts exactly like the base view.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

import com.elnolor.lib_iot_client.robot.NewVersionInfo;

public class BasicFirmwareVersionView extends FirmwareVersionView {
    public BasicFirmwareVersionView(FirmwareVersionActivity activity) {
        super(activity);
    }

    @Override
    public void showHasNewVersion(NewVersionInfo info, String currentVersion) {
        super.showHasNewVersion(info, currentVersion);
    }

}
