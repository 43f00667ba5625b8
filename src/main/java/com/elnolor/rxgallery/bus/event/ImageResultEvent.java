package com.elnolor.rxgallery.bus.event;

import com.elnolor.rxgallery.bean.MediaBean;

/**
 * The gallery's result: the picked image, or null when nothing was picked.
 */
public class ImageResultEvent {

    private final MediaBean result;

    public ImageResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
