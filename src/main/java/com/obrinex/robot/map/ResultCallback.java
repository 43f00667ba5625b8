/*
 * Reports a map request's outcome: header and typed body on success, or error code and message.
 */
package com.obrinex.robot.map;

import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;

public interface ResultCallback<T> {

    void onSuccess(RespHeader header, BaseRespBody<T> body);

    void onFail(int errorCode, String errorMsg);

}
