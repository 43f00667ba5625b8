/*
 * Serializable bundle of a force flag, a progress report and an upgrade status.
 */
package com.obrinex.module.ota_info_v1.iot;

import java.io.Serializable;

public class UpdateStatus implements Serializable {
    public String isforce;
    public Progress progress;
    public UpgradeStatus upgradeStatus;
}
