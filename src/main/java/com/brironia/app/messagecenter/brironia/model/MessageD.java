/*
 * Wraps one IOTDeviceMessage with a Date built from its timestamp and a header id, so lists can
 * group messages by calendar day.
 */
package com.brironia.app.messagecenter.brironia.model;

import com.elnolor.lib_iot_client.IOTDeviceMessage;

import java.io.Serializable;
import java.util.Date;

/**
 * 设备消息（设备消息列表中使用）
 */
public class MessageD implements Serializable {
    protected IOTDeviceMessage message;
    protected Date date;
    /**
     * Stays 0 until a MessageSet add assigns it.
     */
    protected long headId;

    public MessageD(IOTDeviceMessage message) {
        this.message = message;
        // ts is read as milliseconds since the epoch, as Date(long) expects.
        this.date = new Date(message.ts);
    }

    public Date getDate() {
        return date;
    }

    public long getHeadId() {
        return headId;
    }

    public IOTDeviceMessage getMessage() {
        return message;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }

    public void setMessage(IOTDeviceMessage message) {
        this.message = message;
    }

    public boolean isSameDay(MessageD item) {
        // Compares year, month and day of month in the default time zone, so two times on the same
        // local day match whatever their hours.
        return date.getYear() == item.getDate().getYear() && date.getMonth() == item.getDate().getMonth() && date.getDate() == item.getDate().getDate();
    }
}
