/*
 * Callbacks PrivacyPresenter drives its screen through: loading, status and URL display, save
 * result.
 */
package com.obrinex.module.privacy_v1;

import com.obrinex.module.privacy_v1.pojo.GetDeviceProtocolResp;

public interface ProtocolView {
    void onRequestStart();
    void onProtocolSet(boolean success);
    void loadProtocolUrl(String url);
    void showProtocolData(GetDeviceProtocolResp.Data data);
}
