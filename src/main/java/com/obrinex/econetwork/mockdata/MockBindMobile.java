/*
 * Fakes the user/bindMobile reply as a success whose bean reports the number as already
 * registered, with an alert message and a tip message.
 */
package com.obrinex.econetwork.mockdata;

import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

public class MockBindMobile extends SuccessMockEndpoint<BindMobileBean> {

    @Override
    String apiPath() {
        return "user/bindMobile";
    }

    @Override
    NetWorkResponse<BindMobileBean> buildResponse() {
        NetWorkResponse<BindMobileBean> response = newSuccessResponse();
        BindMobileBean bean = new BindMobileBean();
        // REGISTERED is the only result type this mock ever produces.
        bean.setBindResultType("REGISTERED");
        bean.setAlertMsg("该手机号已注册示例会员，确认与原账号解绑，重新绑定到当前账号");
        bean.setTipMsg("注：原账号登录方式将通过短信形式告知，请注意查收");
        response.setData(bean);
        return response;
    }
}
