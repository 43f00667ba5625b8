package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Progress of a voice pack download: the pack type and id, its status ("dl", "dld", "error") and progress.
 */
public class VoiceDownload implements Serializable {
    private String type;
    private String vid;
    private String status;
    private int progress;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
