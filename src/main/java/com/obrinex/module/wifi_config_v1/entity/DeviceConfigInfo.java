/*
 * Holder that does not implement Serializable, for title, subtitle, content, link and an int
 * count, all set together by its single constructor.
 */
package com.obrinex.module.wifi_config_v1.entity;

public class DeviceConfigInfo {
    String title;
    String subtitle;
    String content;
    String link;
    int count;

    /**
     * Because this is the only constructor, there is no no-argument form, so every instance starts
     * with all five values supplied. Null strings are stored as given, with no check.
     */
    public DeviceConfigInfo (String title, String subtitle, String content, String link, int count){
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.link = link;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String title) {
        this.subtitle = title;
    }

    public void setLink(String title) {
        this.link = title;
    }
}
