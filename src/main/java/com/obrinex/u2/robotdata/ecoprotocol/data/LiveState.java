/*
 * Holds Integer profile and state values and a url string. The Integers are null until set, so
 * unboxing an unset one into an int throws NullPointerException.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class LiveState implements Serializable {
    private Integer profile;
    private Integer state;
    private String url;

    public Integer getProfile() {
        return profile;
    }

    public Integer getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setProfile(Integer profile) {
        this.profile = profile;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
