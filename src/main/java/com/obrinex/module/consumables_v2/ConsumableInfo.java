package com.obrinex.module.consumables_v2;

import java.io.Serializable;

/**
 * A consumable on sale for the robot, as getPurchaseUrl lists it: its type (a life span's type),
 * name, icon, the shop link (a url, or a jump action as JSON) and its description.
 */
public class ConsumableInfo implements Serializable {
    private String id;
    private String type;
    private String name;
    private String icon;
    private String url;
    private Desc desc;

    /** The description page: its pictures and text. */
    public static class Desc implements Serializable {
        public String[] images;
        public String content;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public Desc getDesc() {
        return desc;
    }
}
