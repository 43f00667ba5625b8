/*
 * Carries one recommendation resource from the server as plain fields with getters and setters and
 * no logic of its own. It describes the validity window both as date strings and as Long times. It
 * also holds the images to download and their display sizes, the click Action, related robots, and
 * counters with days for shows and closes.
 */
package com.elnolor.recommend.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐系统服务器资源实体
 */
public class Resource implements Serializable {
    /**
     * The checksum, countdown, dates, urls, ids and play time are kept as raw Strings; nothing
     * here parses or checks them.
     */
    private String checksum;
    private String count_Down;
    private String effective_end_date;
    /**
     * The start and end times are boxed Longs with no default, so they are null until set and need
     * a null check before unboxing.
     */
    private Long effective_end_time;
    private String effective_start_date;
    private Long effective_start_time;
    private String image_type;
    private String loc_display_category;
    private String real_url;
    private String resource_id;
    private String tip_content;
    private String download_url;
    /**
     * Each RobotData entry pairs a robot code with a robot number.
     */
    private List<RobotData> robotData;
    private List<String> image_dl_url;
    private List<String> display_sizes;
    /**
     * Stays null when the resource has no click behaviour set.
     */
    private Action action;
    /**
     * show_day and close_day start at 0L and the counts start at 0, so reading them before any
     * setter runs gives zero, not null.
     */
    private Long show_day = 0L;
    private int show_count = 0;
    private Long close_day = 0L;
    private int close_count = 0;
    private String play_time;

    public Action getAction() {
        return action;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getClose_count() {
        return close_count;
    }

    public Long getClose_day() {
        return close_day;
    }

    public String getCount_Down() {
        return count_Down;
    }

    public List<String> getDisplay_sizes() {
        return display_sizes;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getEffective_end_date() {
        return effective_end_date;
    }

    public Long getEffective_end_time() {
        return effective_end_time;
    }

    public String getEffective_start_date() {
        return effective_start_date;
    }

    public Long getEffective_start_time() {
        return effective_start_time;
    }

    public List<String> getImage_dl_url() {
        return image_dl_url;
    }

    public String getImage_type() {
        return image_type;
    }

    public String getLoc_display_category() {
        return loc_display_category;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getReal_url() {
        return real_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public List<RobotData> getRobotData() {
        return robotData;
    }

    public int getShow_count() {
        return show_count;
    }

    public Long getShow_day() {
        return show_day;
    }

    public String getTip_content() {
        return tip_content;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setClose_count(int close_count) {
        this.close_count = close_count;
    }

    /**
     * Passing null here replaces the 0L default, and getClose_day then returns null, which would
     * fail if unboxed to a long.
     */
    public void setClose_day(Long close_day) {
        this.close_day = close_day;
    }

    public void setCount_Down(String count_Down) {
        this.count_Down = count_Down;
    }

    public void setDisplay_sizes(List<String> display_sizes) {
        this.display_sizes = display_sizes;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setEffective_end_date(String effective_end_date) {
        this.effective_end_date = effective_end_date;
    }

    public void setEffective_end_time(Long effective_end_time) {
        this.effective_end_time = effective_end_time;
    }

    public void setEffective_start_date(String effective_start_date) {
        this.effective_start_date = effective_start_date;
    }

    public void setEffective_start_time(Long effective_start_time) {
        this.effective_start_time = effective_start_time;
    }

    public void setImage_dl_url(List<String> image_dl_url) {
        this.image_dl_url = image_dl_url;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setLoc_display_category(String loc_display_category) {
        this.loc_display_category = loc_display_category;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setReal_url(String real_url) {
        this.real_url = real_url;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setRobotData(List<RobotData> robotData) {
        this.robotData = robotData;
    }

    public void setShow_count(int show_count) {
        this.show_count = show_count;
    }

    /**
     * As with close_day, a null argument here overrides the 0L default.
     */
    public void setShow_day(Long show_day) {
        this.show_day = show_day;
    }

    public void setTip_content(String tip_content) {
        this.tip_content = tip_content;
    }
}
