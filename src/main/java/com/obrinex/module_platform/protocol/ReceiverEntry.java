package com.obrinex.module_platform.protocol;

import app.callback.DataChannel;

import java.util.List;

/**
 * Binds a DataChannel to the report keys it wants. The tags constructor leaves wildcard false.
 * The wildcard constructor leaves tags null.
 */
public class ReceiverEntry {
    DataChannel receiver;
    List<String> tags;
    public boolean wildcard;

    public ReceiverEntry(List<String> tags,DataChannel receiver) {
        this.tags = tags;
        this.receiver = receiver;
    }

    public ReceiverEntry(boolean wildcard,DataChannel receiver) {
        this.wildcard = wildcard;
        this.receiver = receiver;
    }


    public DataChannel getReceiver() {
        return receiver;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Checks only for a leading "+" tag. It does not depend on the wildcard field, which
     * BaseProtocol reads directly.
     */
    public boolean isWildcard() {
        return tags != null && !tags.isEmpty() &&tags.get(0).equals("+");
    }

    public void setReceiver(DataChannel receiver) {
        this.receiver = receiver;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
