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
     * What the reminder shows: its picture (image_dl_url), text (tip_content) and link (action),
     * as a recommendation resource holds them.
     */
    private Resource resource;

    /**
     * Unset fields keep Java defaults: type 0, show false.
     */
    public int getType() {
        return type;
    }

    public Resource getResource() {
        return resource;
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
