/*
 * Base record of one cleaning run with public mutable fields that parsing code writes directly; it
 * is Serializable, and CleanLogV2 adds Parcelable on top.
 */
package com.obrinex.module.work_log_v2.bean;

import java.io.Serializable;

public class CleanLog implements Serializable {
    /**
     * 清洁区域
     */
    public int area;
    /**
     * 结束时间
     */
    public long lastTime;

    /***
     * 清洁请求ID
     */
    public String cleanId;
    public String cleanType;
    /**
     * 文件的url图片
     */
    public String imageUrl;
    /**
     * id：序号
     */
    public String id;
    /**
     * 开始时间
     */
    public long startTime;
}
