/*
 * Holds the untyped payload of a passthrough response, stored and returned as a plain Object with
 * no conversion.
 */
package com.aliyun.iotx.linkvisual.apiclient.passthrough;

import com.alibaba.ailabs.tg.mtop.data.BaseDataBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PassthroughData extends BaseDataBean implements IMTOPDataObject {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
