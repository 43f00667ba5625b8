package com.elnolor.ngiot.techbase.bean;

/** The topics of a subscription and the id of the exchange that made it. */
public class TopicInfo {
    private String[] topics;
    private int messageId;

    public String[] getTopics() {
        return topics;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
