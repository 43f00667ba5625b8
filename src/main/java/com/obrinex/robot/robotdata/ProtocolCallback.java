package com.obrinex.robot.robotdata;

import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;

/**
 * Answer of one protocol request: the header and typed body on success, or the code and message.
 */
public interface ProtocolCallback<T> {
    void onSuccess(RespHeader header, BaseRespBody<T> body);

    void onFail(int code, String msg);
}
