/*
 * MTOP response whose payload is an MtopData; getData returns that same payload, so both getters
 * give one object, null until setPayload runs.
 */
package com.aliyun.iotx.linkvisual.apiclient.mtopapi;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopResponse extends BaseOutDo {
    private MtopData payload;

    public MtopData getPayload() {
        return payload;
    }

    public Object getData() {
        return getPayload();
    }

    public void setPayload(MtopData payload) {
        this.payload = payload;
    }
}
