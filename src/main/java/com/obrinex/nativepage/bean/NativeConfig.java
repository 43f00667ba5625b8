package com.obrinex.nativepage.bean;

import androidx.collection.ArrayMap;

import java.io.Serializable;

/**
 * How the app opens one native url (res/raw/native_config.json): where it may be used ("global"
 * or "internal"), the kind of page ("platform", "controler", "none", "react"), its route or the
 * class that opens it, and the values handed to it first.
 */
public class NativeConfig implements Serializable {
    private String type;
    private String module;
    private String route;
    private String clazz;
    private ArrayMap<String, Object> initParamMap;
    /** The analytics label of the page, and the path of the field that names it ("a/b"). */
    private String label;
    private String params;

    public String getType() {
        return type;
    }

    public String getModule() {
        return module;
    }

    public String getRoute() {
        return route;
    }

    public String getClazz() {
        return clazz;
    }

    public ArrayMap<String, Object> getInitParamMap() {
        return initParamMap;
    }

    public String getLabel() {
        return label;
    }

    public String getParams() {
        return params;
    }
}
