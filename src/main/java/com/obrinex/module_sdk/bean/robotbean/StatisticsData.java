/*
 * Holds one statistics record with mostly nullable boxed fields, and on request rewrites a numeric
 * type code into a name. The power-mop getters turn null into defaults instead of failing on
 * unboxing.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticsData implements Serializable {

    private Integer aiopen;
    /**
     * Starts as an empty list rather than null.
     */
    private ArrayList<Integer> aitypes=new ArrayList<>();

    private Integer area;

    private Integer avoidCount;

    private String cid;

    private String content;

    private String end;

    private Integer stop;

    private String res;

    private String start;

    private String type;

    private Integer time;

    private Integer enablePowerMop;

    private Integer powerMopType;

    private Integer mapCount;

    /**
     * Rewrites type in place, "1" to "auto", "2" to "border" and so on up to "6" to "customArea",
     * so "3" becomes "singleRoom". Any other value, including null or a name already mapped, is
     * left alone, so a second call changes nothing.
     */
    public void adpterToEcoType() {
        if ("1".equals(type)) {
            type = "auto";
        } else if ("2".equals(type)) {
            type = "border";
        } else if ("3".equals(type)) {
            type = "singleRoom";
        } else if ("4".equals(type)) {
            type = "spotArea";
        } else if ("5".equals(type)) {
            type = "spot";
        }else if ("6".equals(type)) {
            type = "customArea";
        }

    }

    public Integer getAiopen() {
        return aiopen;
    }

    public Integer getArea() {
        return area;
    }

    public Integer getAvoidCount() {
        return avoidCount;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    /**
     * A null powerMopType reads as 0 instead of throwing on unboxing.
     */
    public int getPowerMopType() {
        return null == powerMopType ? 0 : powerMopType;
    }

    public String getRes() {
        return res;
    }

    public String getStart() {
        return start;
    }

    public Integer getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * True only when enablePowerMop is exactly 1; null, 0 or any other value gives false.
     */
    public boolean isPowerMop() {
        return null != enablePowerMop && 1 == enablePowerMop;
    }

    public void setAiopen(Integer aiopen) {
        this.aiopen = aiopen;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setAvoidCount(Integer avoidCount) {
        this.avoidCount = avoidCount;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setRes(String res) {
        this.res = res;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
