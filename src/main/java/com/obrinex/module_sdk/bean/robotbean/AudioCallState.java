/*
 * Serializable pair of a client id and a boxed Integer state. Because state is an Integer, null
 * marks a state that was never set, apart from any number.
 */
package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

public class AudioCallState implements Serializable {

    private String clientId;
    private Integer state;

    public String getClientId() {
        return clientId;
    }

    public Integer getState() {
        return state;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
