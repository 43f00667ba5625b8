package com.elnolor.lib_iot_client;

import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;

/**
 * Last link of the login chain: after the dynamic host lookup succeeds, it asks for the best Rmsg
 * address. onFail is empty, so a failed lookup ends the chain without telling clientCallBack.
 */
class UserDomainListener implements IOTCommonListener<String> {

    final IotTokenListener tokenListener;

    UserDomainListener(IotTokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    @Override
    public void onSuccess(String s) {
        // 4. 获取最佳Rmsg地址
        tokenListener.authListener.client.doGetBestRmsgUrl(tokenListener.authListener.clientCallBack);
    }

    @Override
    public void onFail(int err, String message) {

    }


}
