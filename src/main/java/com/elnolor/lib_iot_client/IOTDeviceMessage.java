/*
 * Holds one device message as public fields with no validation; toString prints every field, which
 * suits logging.
 */
package com.elnolor.lib_iot_client;

public class IOTDeviceMessage {
     public String id;
     public long ts;
     public String type;
     public String url;
     public String did;
     public String cid;
     public String appLogicId;
     public String name;
     public String icon;
     public String eventTypeId;
     public String title;
     public String body;
     public boolean read;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ts and read are not, so a null string
        // prints as 'null' inside the quotes.
        return "IOTDeviceMessage{" +
                "id='" + id + '\'' +
                ", ts=" + ts +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", did='" + did + '\'' +
                ", cid='" + cid + '\'' +
                ", appLogicId='" + appLogicId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", eventTypeId='" + eventTypeId + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", read=" + read +
                '}';
    }
}
