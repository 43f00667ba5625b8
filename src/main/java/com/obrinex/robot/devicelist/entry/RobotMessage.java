/*
 * Serializable holder for one message record, with getters, setters, a full constructor, an empty
 * constructor and a toString; it carries no logic. Most fields are filled either through the
 * twelve-argument constructor or field by field with setters.
 */
package com.obrinex.robot.devicelist.entry;

import java.io.Serializable;

public class RobotMessage implements Serializable{

    /**
     * 序列化， 用于反序列化时的版本比较
     */
    public static final long serialVersionUID = 42L;

    /**
     * A boxed Long, so it can be null, unlike the primitive status, ts and msgType, which default
     * to 0.
     */
    private Long id;
    private String title;
    private String content;
    private int status;
    private String extras;


    private String cid;
    private long ts;
    private int msgType;
    private String eventTypeId;
    private String did;
    private String type;
    private String url;
    /**
     * Only setMsgId assigns this; the twelve-argument constructor leaves it null.
     */
    private String msgId;

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getDid() {
        return did;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getExtras() {
        return extras;
    }

    public Long getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists every field except msgId.
     */
    @Override
    public String toString() {
        return "RobotMessage{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", status=" + status +
                ", extras='" + extras + '\'' +
                ", cid='" + cid + '\'' +
                ", ts=" + ts +
                ", msgType=" + msgType +
                ", eventTypeId='" + eventTypeId + '\'' +
                ", did='" + did + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Arguments follow the field order except msgId; several are adjacent Strings (eventTypeId,
     * did, type, url), so swapping two of them still compiles and silently stores values in the
     * wrong fields.
     */
    public RobotMessage(Long id, String title, String content, int status, String extras, String cid, long ts, int msgType, String eventTypeId, String did, String type, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.status = status;
        this.extras = extras;
        this.cid = cid;
        this.ts = ts;
        this.msgType = msgType;
        this.eventTypeId = eventTypeId;
        this.did = did;
        this.type = type;
        this.url = url;
    }

    /**
     * Leaves every reference field null and status, ts and msgType at 0 until setters are called.
     */
    public RobotMessage() {
    }
}
