/*
 * Fakes user/thirdLoginCheckMobile with a reply saying the account has a mobile number.
 */
package com.obrinex.econetwork.mockdata;

import com.obrinex.econetwork.bean.CheckMobileLoginBean;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

public class MockThirdLoginCheckMobile extends AbstractMockEndpoint<NetWorkResponse<CheckMobileLoginBean>> {

    @Override
    String apiPath() {
        return "user/thirdLoginCheckMobile";
    }

    @Override
    NetWorkResponse<CheckMobileLoginBean> buildResponse() {

        // Builds its own envelope instead of using SuccessMockEndpoint, so its code is "200"
        // rather than the "0000" the other mocks send.
        NetWorkResponse<CheckMobileLoginBean> response = new NetWorkResponse<>();
        response.setCode("200");
        response.setMsg("success");
        response.setTime(System.currentTimeMillis());
        CheckMobileLoginBean bean = new CheckMobileLoginBean();
        bean.setHasMobile("Y");
        response.setData(bean);
        return response;
    }
}
