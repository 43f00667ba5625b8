package com.elnolor.recommend.bean;

/**
 * 消息小红点实体类
 */
public class Reminder {
    /**
     * 类型
     */
    private int type;

    /**
     * 是否显示
     */
    private boolean show;

    /**
     * Unset fields keep Java defaults: type 0, show false.
     */
    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(int type) {
        this.type = type;
    }
}
