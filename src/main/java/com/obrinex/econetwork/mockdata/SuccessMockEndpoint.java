/*
 * Narrows the mock base to responses wrapped in NetWorkResponse and supplies the shared success
 * envelope.
 */
package com.obrinex.econetwork.mockdata;

import com.obrinex.econetwork.retrofit.NetWorkResponse;

public abstract class SuccessMockEndpoint<T> extends AbstractMockEndpoint<NetWorkResponse<T>> {

    public NetWorkResponse<T> newSuccessResponse(){
        NetWorkResponse<T> response = new NetWorkResponse<>();
        response.setCode("0000");
        response.setMsg("success");
        // Stamped with the current time on each call, so two responses differ in their time field.
        response.setTime(System.currentTimeMillis());
        return response;
    }
}
