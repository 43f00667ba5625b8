package com.obrinex.robot.robot.more.lifespan;

import java.io.Serializable;

/**
 * One consumable part as the cloud's purchase list gives it (getPurchaseUrl): its id, type, name,
 * description, icon and where to buy it.
 */
public class ConsumableInfo implements Serializable {
    private String id;
    private String type;
    private String name;
    private String desc;
    private String icon;
    private String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
