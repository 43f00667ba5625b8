package com.obrinex.nativepage.bean;

import androidx.collection.ArrayMap;

import java.io.Serializable;

/**
 * Where a card, ad or menu item leads: the kind of click ("0" none, "1" web, "3" route, ...), its
 * url or route, and the values handed on to the page.
 */
public class JumpAction implements Serializable {
    private String clickAction;
    private String clickURL;
    private ArrayMap<String, Object> params;

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public void setParams(ArrayMap<String, Object> params) {
        this.params = params;
    }

    public void addParam(String key, Object value) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(key, value);
    }
}
