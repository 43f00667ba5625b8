/*
 * Serializable holder for the body of a message. It stores a type, a url, several ids and a long
 * timestamp, with a getter and setter for each field. It does no checks or conversion: every
 * String stays null and ts stays 0 until it is set.
 */
package com.obrinex.robot.robot_list.devicelist.entry;

import java.io.Serializable;

public class MsgBody implements Serializable {
    private String type; //消息类型
    private String url;//跳转地址
    private String did;
    private String cid;
    private String logicId;
    private String eventTypeId;
    /**
     * Stored exactly as passed in, with no unit check or conversion.
     */
    private long ts;
    private String iotMsgId;
    private String msgId;

    public String getCid() {
        return cid;
    }

    public String getDid() {
        return did;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getIotMsgId() {
        return iotMsgId;
    }

    public String getLogicId() {
        return logicId;
    }

    public String getMsgId() {
        return msgId;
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

    public void setDid(String did) {
        this.did = did;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setIotMsgId(String iotMsgId) {
        this.iotMsgId = iotMsgId;
    }

    public void setLogicId(String logicId) {
        this.logicId = logicId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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
        // Prints all nine fields, with the String values in single quotes; a field that was never
        // set appears as the word null.
        return "MsgBody{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", did='" + did + '\'' +
                ", cid='" + cid + '\'' +
                ", logicId='" + logicId + '\'' +
                ", eventTypeId='" + eventTypeId + '\'' +
                ", ts=" + ts +
                ", iotMsgId='" + iotMsgId + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
