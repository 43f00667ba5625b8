/*
 * Carries the sleep flag. getEnable turns an unset value into 0, the value of
 * SleepParam.SLEEP_NOT.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/* 休眠参数
 */
public class Sleep implements Serializable{
    private Integer enable;// enable => 0 呼醒； 1 休眠

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getEnable() {
        if (enable == null) {
            return 0;
        }
        return enable;
    }
}
