/*
 * Serializable holder pairing an int request id and a callback id string with a list of Content
 * items, set in the constructor and replaceable through setters.
 */
package com.obrinex.module.map_guide_v1.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Option implements Serializable {
    private ArrayList<Content> content;
    private int requestId;
    private String callbackId;

    public Option(int requestId, ArrayList<Content> content, String callbackId) {
        this.requestId = requestId;
        // The list is stored as passed, so later changes by the caller show through getContent.
        this.content = content;
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public ArrayList<Content> getContent() {
        return content;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
