package com.obrinex.module_sdk.bean.robotbean;

/**
 * An ad of the consumables page: where it shows, its image and the jump its click makes.
 */
public class AddAutoEmpty {
    private String location;
    private String imageUrl;
    private Object action;

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Object getAction() {
        return action;
    }
}
