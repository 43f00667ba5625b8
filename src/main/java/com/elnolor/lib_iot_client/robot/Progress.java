package com.elnolor.lib_iot_client.robot;

public class Progress {
    public DownAct downAct;
    public int progress;
    public String voiceId;
    public UpgradeStatus status;
}
