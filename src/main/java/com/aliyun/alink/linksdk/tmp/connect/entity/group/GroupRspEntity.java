/*
 * Wraps a group response message by passing it to the superclass, and answers every overridden
 * accessor with a fixed value that does not depend on that message.
 */
package com.aliyun.alink.linksdk.tmp.connect.entity.group;

import com.aliyun.alink.linksdk.alcs.lpbs.data.group.PalGroupRspMessage;
import com.aliyun.alink.linksdk.tmp.connect.ConnectResponse;

public class GroupRspEntity extends ConnectResponse<PalGroupRspMessage> {
    public GroupRspEntity(PalGroupRspMessage palGroupRspMessage) {
        super(palGroupRspMessage);
    }

    @Override
    public byte[] getPayload() {
        // Returns a zero-length array rather than null, so callers can take its length safely.
        return new byte[0];
    }

    /**
     * Discards the given id; this class keeps no state of its own.
     */
    @Override
    public void setRequestId(String requestId) {

    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public String getTopic() {
        return null;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }
}
