/*
 * Holds one untyped value as an MTOP data object; MtopResponse carries it as its payload.
 */
package com.aliyun.iotx.linkvisual.apiclient.mtopapi;

import com.alibaba.ailabs.tg.mtop.data.BaseDataBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopData extends BaseDataBean implements IMTOPDataObject {
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
