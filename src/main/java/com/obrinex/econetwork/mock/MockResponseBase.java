/*
 * Supplies the success envelope all these mocks share: code 0000, message success and the current
 * time in milliseconds. Subclasses then add data.
 */
package com.obrinex.econetwork.mock;

import com.obrinex.econetwork.retrofit.NetWorkResponse;

public abstract class MockResponseBase<T> extends BaseMockResponse<NetWorkResponse<T>> {

    public NetWorkResponse<T> createBaseResponse() {
        NetWorkResponse<T> response = new NetWorkResponse<>();
        response.setCode("0000");
        response.setMsg("success");
        response.setTime(System.currentTimeMillis());
        return response;
    }

}
