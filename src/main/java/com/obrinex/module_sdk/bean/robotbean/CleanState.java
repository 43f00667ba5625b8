/*
 * Flat record of one cleaning run's state: route, motion, mode, area status, and the content type,
 * count and value, plus a parallel set of sub* fields for a nested sub-content. CleanInfo reads
 * its type and donotClean to sort a run into kinds, and CleanInfoV2.getCleanInfo fills it from the
 * nested CleanStateV2 layout. Fields are declared among the accessors rather than grouped at the
 * top.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class CleanState implements Serializable {

    private String areaSts;
    private String router;
    private String motionState;
    /**
     * Read and written only through getId and setId; no accessor carries the name cid.
     */
    private String cid;
    private String mode;
    /**
     * A primitive, so it reads 0 when never set, while the Integer fields beside it read null.
     */
    private int borderState;
    private Integer cmode;
    /**
     * Boxed so an unset value (null) differs from 0; CleanInfo.isPoint2 checks for null before
     * comparing with 1.
     */
    private Integer donotClean;
    public int getBorderState() {
        return borderState;
    }

    public void setBorderState(int borderState) {
        this.borderState = borderState;
    }

    public Integer getDonotClean() {
        return donotClean;
    }

    public void setDonotClean(Integer donotClean) {
        this.donotClean = donotClean;
    }

    public String getAreaSts() {
        return areaSts;
    }

    public Integer getCmode() {
        return cmode;
    }

    private String type;
    /**
     * A primitive that reads 0 when unset; it is copied from the V2 Content total.
     */
    private int total;
    private String countValue;
    private String start;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Holds the raw content value string, which CleanInfoV2 copies from the V2 Content value
     * field.
     */
    private String content;



    public String getRouter() {
        return router;
    }

    public String getMotionState() {
        return motionState;
    }

    public String getId() {
        return cid;
    }

    public String getMode() {
        return mode;
    }

    public String getCountValue() {
        return countValue;
    }

    public int getTotal() {
        return total;
    }

    public String getStart() {
        return start;
    }

    public String getSubAreaSts() {
        return subAreaSts;
    }

    public String getSubContent() {
        return subContent;
    }

    public Integer getSubCount() {
        return subCount;
    }

    public Integer getSubDonotClean() {
        return subDonotClean;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * These mirror the sub-content fields and stay null unless a sub-content was copied in.
     */
    private String subAreaSts;
    private String subContent;
    private Integer subCount;
    private Integer subDonotClean;

    public void setSubAreaSts(String subAreaSts) {
        this.subAreaSts = subAreaSts;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    public void setSubDonotClean(Integer subDonotClean) {
        this.subDonotClean = subDonotClean;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    private String subType;

    public Integer getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    /**
     * Boxed, so it reads null when unset; after conversion from V2 it holds the boxed int count.
     */
    private Integer count;

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(String cid) {
        this.cid = cid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCountValue(String countValue) {
        this.countValue = countValue;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAreaSts(String areaSts) {
        this.areaSts = areaSts;
    }

    public void setCmode(Integer cmode) {
        this.cmode = cmode;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setMotionState(String motionState) {
        this.motionState = motionState;
    }
}
