/*
 * Pairs a title with content text and defines four string keys; title is a public field, while
 * content is read and written through its getter and setter.
 */
package com.brironia.app.messagecenter.device;

public class DeviceExtra {
    public static final String DEVICE_MORE_READ = "deviceMoreRead";
    public static final String DEVICE_MORE_UNREAD = "deviceMoreUnRead";
    public static final String DEVICE_SIZE = "deviceSize";
    public static final String DEVICE_ONE = "deviceOne";

    private String content;
    public String title;


    public DeviceExtra(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



}
