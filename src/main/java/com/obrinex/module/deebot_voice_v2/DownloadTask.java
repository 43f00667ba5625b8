/*
 * Plain mutable holder for one voice pack download's action, progress, type and status.
 */
package com.obrinex.module.deebot_voice_v2;

public class DownloadTask {
    public DownAct downAct;
    public String progress;
    public String voiceType; // 下载语音包的类型
    public UpgradeStatus status; // 语音包下载状态
    public DownloadTask(String progress) {
        this.progress = progress;
    }
}
