/*
 * Callbacks that receive a response header, LifeSpan data, MoreInfo, or an error code with its
 * message.
 */
package com.obrinex.k750.common.frameworkv1.more;

import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.ui.k750.more_setting.bean.MoreInfo;

public interface MoreView {
    void onRespHeader(Object header);
    void onLifeSpan(LifeSpan lifeSpan);
    void onMoreInfo(MoreInfo info);
    void onError(int code, String msg);
}
