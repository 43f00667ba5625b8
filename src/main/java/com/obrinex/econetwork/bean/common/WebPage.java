package com.obrinex.econetwork.bean.common;

import java.io.Serializable;

/**
 * Describes a web page by id, check code and address. The fields are public, so the getters are
 * optional.
 */
public class WebPage implements Serializable {
    /**
     * 网页Id
     */
    public String key;
    /**
     * 效验码
     */
    public String no;
    /**
     * 网址
     */
    public String url;

    public String getKey() {
        return key;
    }

    public String getNo() {
        return no;
    }

    public String getUrl() {
        return url;
    }
}
