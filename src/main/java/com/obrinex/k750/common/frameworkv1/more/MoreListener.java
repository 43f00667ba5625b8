/*
 * Receiver for the settings screen: component life spans, update status, robot details and request
 * failures.
 */
package com.obrinex.k750.common.frameworkv1.more;

import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.ui.k750.more_setting.bean.MoreInfo;

public interface MoreListener {

    void onLifeSpan(LifeSpan lifeSpan);

    void onHasUpdate(Object update);

    void onError(int code, String message);

    void onMoreInfo(MoreInfo moreInfo);

}
