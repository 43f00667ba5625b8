package com.obrinex.econetwork.bean.common;

import java.io.Serializable;

/**
 * Holds a timestamp to render. It has no setter and stays 0 until the field is filled.
 */
public class Timestamp implements Serializable {

    /**
     * 需要渲染的时间戳
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
