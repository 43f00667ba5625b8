/*
 * Declares how a source of recognition protocol state is updated, enabled, queried for its status
 * and data, and refreshed.
 */
package com.obrinex.module.advance_mode_v1;

import com.obrinex.module.advance_mode_v1.pojo.GetDeviceProtocolResp;
import com.obrinex.module.advance_mode_v1.pojo.Recognization;

public interface RecognizeProtocolSource {
    void updateProtocol(boolean isAdvanceMode, int state);
    void setEnabled(boolean enabled);
    GetDeviceProtocolResp.ProtocolSatus getProtocolStatus();
    Recognization getData();
    void refresh();
}
