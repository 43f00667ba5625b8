/*
 * Serializable holder for one push message: a title, a body text and an extras string. The
 * converters fill it, and toString prints all three fields for logging.
 */
package com.obrinex.push.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {
    
    private String title;    //标题
    private String content;   //内容
    /**
     * Kept as raw text: the converters store either a JSON object string or the JPush extra string
     * exactly as it was delivered.
     */
    private String extras; //额外字段


    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Message{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", extras='" + extras + '\'' +
                '}';
    }
}
