/*
 * Reminder state that device replies are parsed into and set requests carry; both fields are
 * boxed, so null means absent.
 */
package com.obrinex.module.rag_change_v1;

import java.io.Serializable;

public class DusterRemind implements Serializable {

    /**
     * 是否开启提醒  两个值：0/1
     */
    private Integer enable;

    /**
     * 提醒频次
     */
    private Integer period;

    public Integer getEnable() {
        return enable;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }
}
