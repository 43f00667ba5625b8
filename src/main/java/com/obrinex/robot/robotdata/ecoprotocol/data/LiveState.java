/*
 * Serializable holder for a nullable state, profile and url; LiveStateParams declares 1 and 2 for
 * state and profile, but the setters accept any Integer, including null.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class LiveState implements Serializable {
    private Integer state;
    private Integer profile;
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
