/*
 * Serializable progress report with action, status and voice id; the constructor sets only the
 * progress string, leaving the rest null.
 */
package com.obrinex.module.ota_info_v1.iot;

import java.io.Serializable;

public class Progress implements Serializable {
    public DownAct downAct;
    public String progress;
    public UpgradeStatus status;
    public String voiceId;

    public Progress(String progress) {
        this.progress = progress;
    }
}
