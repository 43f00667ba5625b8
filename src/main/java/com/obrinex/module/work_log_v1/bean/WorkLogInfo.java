/*
 * A plain holder of text and link fields for one shareable work-log entry.
 */
package com.obrinex.module.work_log_v1.bean;

public class WorkLogInfo {
    public String content;
    public String iconUrl;
    public String imageUrl;
    public String shareUrl;
    public String title;
}
