/*
 * Serializable record of a single message. It stores an id, title, content, status, extras, the
 * ids of the sender and the device, a timestamp and type data. It can be built empty and filled
 * through setters, or filled at once through the twelve-argument constructor. No method checks or
 * converts the values it stores.
 */
package com.obrinex.robot.robot_list.devicelist.entry;

import java.io.Serializable;

public class RobotMessage implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after the class changes, as long as the
     * value itself stays the same.
     */
    public static final long serialVersionUID = 42L;
    /**
     * Boxed, so it may be null; the no-argument constructor leaves it null.
     */
    private Long id;
    private String title;
    private String content;
    private int status;
    private String extras;
    private String cid;
    private long ts;
    private String msgId;
    private int msgType;
    private String eventTypeId;
    private String did;
    private String type;
    private String url;

    public RobotMessage() {
    }

    /**
     * Sets every field except msgId, which stays null until setMsgId is called.
     */
    public RobotMessage(Long id, String title, String content, int status, String extras, String cid, long ts,
            int msgType, String eventTypeId, String did, String type, String url) {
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

    @Override
    public String toString() {
        // Lists every field except msgId, so two messages that differ only in msgId print the same
        // text.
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

}
