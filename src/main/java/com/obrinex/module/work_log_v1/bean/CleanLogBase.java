/*
 * Common fields of one cleaning record, filled from the log response.
 */
package com.obrinex.module.work_log_v1.bean;

public class CleanLogBase {
    public int cleanArea;
    public long duration;
    public String id;
    public String imageUrl;
    public long startTime;
    public String type;
}
