package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * Answer to a setDeviceProtocol request: code 0 on success, otherwise the error text.
 */
public class SetDeviceProtocolResp implements Serializable {
    private Integer code;
    private String error;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
