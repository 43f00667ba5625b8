/*
 * Canned success reply for the user/bindMobile path: result type REGISTERED, plus an alert message
 * and a tip message.
 */
package com.obrinex.econetwork.mock;

import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

public class MockBindMobile extends MockResponseBase<BindMobileBean> {

    @Override
    NetWorkResponse<BindMobileBean> buildResponse() {
        NetWorkResponse<BindMobileBean> response = createBaseResponse();
        BindMobileBean bindMobileBean = new BindMobileBean();
        bindMobileBean.setBindResultType("REGISTERED");
        bindMobileBean.setAlertMsg("该手机号已注册Acme会员，确认与原账号解绑，重新绑定到当前账号");
        bindMobileBean.setTipMsg("注：原账号登录方式将通过短信形式告知，请注意查收");
        // Data is set on the base success envelope, so this mock always reports code 0000.
        response.setData(bindMobileBean);
        return response;
    }

    @Override
    String getPathSuffix() {
        return "user/bindMobile";
    }
}
