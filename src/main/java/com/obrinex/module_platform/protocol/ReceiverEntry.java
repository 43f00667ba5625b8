package com.obrinex.module_platform.protocol;

import bridge.DataReceiver;

import java.util.List;

/**
 * Binds a DataReceiver to the report keys it wants. The tags constructor leaves wildcard false.
 * The wildcard constructor leaves tags null.
 */
public class ReceiverEntry {
    DataReceiver receiver;
    List<String> tags;
    boolean wildcard;

    public ReceiverEntry(List<String> tags,DataReceiver receiver) {
        this.tags = tags;
        this.receiver = receiver;
    }

    public ReceiverEntry(boolean wildcard,DataReceiver receiver) {
        this.wildcard = wildcard;
        this.receiver = receiver;
    }


    public DataReceiver getReceiver() {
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

    public void setReceiver(DataReceiver receiver) {
        this.receiver = receiver;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
