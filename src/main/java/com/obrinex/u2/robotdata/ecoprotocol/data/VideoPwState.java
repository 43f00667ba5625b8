/*
 * Holds a state integer, a hasPwd integer and a pwd string. Only pwd is transformed on write,
 * through LivePasswordManager.cacheKey; state and hasPwd are stored as given. Within this class,
 * setPwd is the only method that writes pwd.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import com.obrinex.u2.ui.livepassword.LivePasswordManager;

import java.io.Serializable;

public class VideoPwState implements Serializable {
    private Integer state;
    private Integer hasPwd;
    private String pwd;

    public Integer getHasPwd() {
        return hasPwd;
    }

    public String getPwd() {
        return pwd;
    }

    public Integer getState() {
        return state;
    }

    public void setHasPwd(Integer hasPwd) {
        this.hasPwd = hasPwd;
    }

    /**
     * Stores cacheKey(pwd), so getPwd returns that result rather than the value passed in.
     */
    public void setPwd(String pwd) {
        this.pwd = LivePasswordManager.cacheKey(pwd);
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
