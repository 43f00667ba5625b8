/*
 * Fakes user/verifyPassword as always correct: isCorrect "Y" and a fixed serial number in a "0000"
 * success envelope.
 */
package com.obrinex.econetwork.mockdata;

import com.obrinex.econetwork.bean.CheckPasswordBean;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

public class MockVerifyPassword extends SuccessMockEndpoint<CheckPasswordBean> {

    @Override
    String apiPath() {
        return "user/verifyPassword";
    }

    @Override
    NetWorkResponse<CheckPasswordBean> buildResponse() {
        NetWorkResponse<CheckPasswordBean> response = newSuccessResponse();
        CheckPasswordBean bean = new CheckPasswordBean();
        // Neither value depends on the request, so any password passes under this mock.
        bean.setIsCorrect("Y");
        bean.setSerialNo("serialno");
        response.setData(bean);
        return response;
    }
}
