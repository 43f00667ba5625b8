package com.obrinex.module.mop_mode_v1;

/**
 * The mode names and tips that the module's options give the screen: whether the automatic tip
 * shows (1), and the comma-separated name keys and tip keys.
 */
public class SpeedTipInfo {
    private final int isShowAutoTip;
    private final String speedNameStr;
    private final String speedTipsStr;

    public SpeedTipInfo(int isShowAutoTip, String speedNameStr, String speedTipsStr) {
        this.isShowAutoTip = isShowAutoTip;
        this.speedNameStr = speedNameStr;
        this.speedTipsStr = speedTipsStr;
    }
}
