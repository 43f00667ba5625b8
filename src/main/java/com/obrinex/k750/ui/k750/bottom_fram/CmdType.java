/*
 * Pairs each command constant with a fixed string that getValue returns; every string is distinct,
 * and no mapping from a string back to its constant is defined here.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public enum CmdType {

    CMD_CLEAN("clean"),               // 清扫
    CMD_TRAINING("training"),
    CMD_VOLUME_SET("setvolume"),         // 音量调节
    CMD_VOICE_SET("setvoice"),      //语音设置
    CMD_GO_CHARGE("gocharge"),          // 开始回充
    CMD_START_AUTO_EMPTY("start_auto_empty"), // 开始自动集尘

    /**
     * This value begins with gocharge, just as clean begins cleanlog and cleanpref, so only
     * whole-string comparison tells these apart.
     */
    CMD_STOP_GO_CHARGE("gochargestop"),     // 停止回充

    CMD_STOP("stop"),               // 停止

    CMD_MAP_MANAGER("mapmanager"),   // 地图管理
    CMD_CLEAN_LOG("cleanlog"),       // 清扫记录
    CMD_CLEAN_LATEST_LOG("latest_cleanlog"),  // 最新的清扫记录

    CMD_SPEED_STANDARD("speedstandard"),
    CMD_SPEED_MID("speedmid"),
    CMD_SPEED_STRONG("speedstrong"),

    CMD_SCHED_LIST("schedlist"),                             // 定时列表

    CMD_CLEAN_PREF("cleanpref"),             // 清洁偏好

    CMD_MOP_PREF("moppref"),                 // 拖布偏好

    CMD_PLAY_SOUND("playsound"),         // 播放声音（寻找设备）
    CMD_PLAY_WARN("playwarn"),   // 警告状态下点击机器人图标

    CMD_VWALL_MANAGER_PREF("vwallmanager"),      // 虚拟墙管理

    CMD_TO_WARN("towarn"),

    CMD_GUIDE_BUILD("guidebuild"),                          // 建图引导

    CMD_CLOSE_MAP_EXIST_GUIDE("closemapexistguide"),      // 关闭地图已存在的引导

    CMD_REFRESH_RECORD("refreshrecord"),            // 刷新 清扫记录

    CMD_REFRESH_MOP("refreshmopwater"),             // 刷新 拖地水量

    CMD_REFRESH_SPEED("refreshspeed"),              // 刷新 吸力

    CMD_REFRESH_SCHED("refreshsched"),              // 刷新 预约

    CMD_REFRESH_VOICE("refreshvoice"),              // 刷新 语音

    CMD_REFRESH_PREF("refreshpref"),                // 刷新 清扫偏好

    CMD_SAVE_MAP("trainingmapdone"),                // 完成训练地图

    /**
     * The semicolon closes the constant list and must stay before the constructor and field.
     */
    CMD_SAVE_MAP_UNENABLE("trainingmapdoneunenable"); // 完成训练地图（不可用）

    /**
     * Enum constructors are implicitly private; this runs once per constant when the enum class
     * initialises.
     */
    CmdType(String v) {
        this.value = v;
    }

    private final String value;

    /**
     * Returns the string from the constant's declaration, for example speedmid for CMD_SPEED_MID.
     */
    public String getValue() {
        return value;
    }

}
