/*
 * Response wrapper whose data field holds a PassthroughData; getDataObject returns that same
 * object typed only as Object.
 */
package com.aliyun.iotx.linkvisual.apiclient.passthrough;

import mtopsdk.mtop.domain.BaseOutDo;

public class PassthroughResponse extends BaseOutDo {
    private PassthroughData data;

    public PassthroughData getData() {
        return data;
    }

    public Object getDataObject() {
        return this.getData();
    }

    public void setData(PassthroughData data) {
        this.data = data;
    }
}
