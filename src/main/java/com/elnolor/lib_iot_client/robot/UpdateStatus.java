/*
 * Serializable holder of an update's progress, force flag and upgrade status.
 */
package com.elnolor.lib_iot_client.robot;

public class UpdateStatus implements java.io.Serializable {
    public Progress progress;
    public String isforce;
    public UpgradeStatus upgradeStatus;
}
