package com.elnolor.lib_iot_client;

import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;

/**
 * Last link of the login chain: after the dynamic host lookup succeeds, it asks for the best Rmsg
 * address. A failed lookup is reported to clientCallBack, then the login is retried after 5000 ms.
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
        if (tokenListener.authListener.clientCallBack != null) {
            tokenListener.authListener.clientCallBack.onFail(err, message);
        }
        tokenListener.authListener.client.retryLogin(5000);
    }


}
