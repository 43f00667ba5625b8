/*
 * Mutable holder for nine message fields, with getters, setters and a toString; it has no logic or
 * validation, so any field never set stays null, or 0 for ts.
 */
package com.obrinex.robot.devicelist.entry;

public class MsgBody {

    private String type;
    private String url;
    private String did;
    private String cid;
    private String logicId;
    private String eventTypeId;
    /**
     * The only numeric field; it is a primitive long, so it cannot be null and reads 0 until set.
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

    /**
     * String fields are printed in single quotes, and a null one prints as 'null'; ts is printed
     * unquoted.
     */
    @Override
    public String toString() {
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
