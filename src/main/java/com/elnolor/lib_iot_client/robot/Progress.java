/*
 * The constructor sets only progress, so downAct, voiceId and status stay null until assigned.
 */
package com.elnolor.lib_iot_client.robot;

public class Progress implements java.io.Serializable {
    public DownAct downAct;
    public String progress;
    public String voiceId;
    public UpgradeStatus status;

    public Progress(String progress) {
        this.progress = progress;
    }
}
