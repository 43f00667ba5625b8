/*
 * Holds one message record as plain fields with getters and setters and no validation, and
 * implements Serializable so it can be written to a Java object stream. Every String field stays
 * null and msgTime stays 0 until it is set.
 */
package com.obrinex.econetwork.bean;

import java.io.Serializable;

public class CommerceMessage implements Serializable{
    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    public static final long serialVersionUID = 42L;
    private String msgId;//消息ID
    private String title;
    private String body;
    private String d;
    private long msgTime;
    private String mt;
    private String readFlag;
    private String uid;

    /**
     * The content accessors read and write the body field, so content and body are the same value.
     */
    public String getContent() {
        return body;
    }

    public String getD() {
        return d;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMt() {
        return mt;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String body) {
        this.body = body;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
