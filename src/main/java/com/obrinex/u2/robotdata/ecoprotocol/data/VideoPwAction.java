/*
 * Carries an action string and two password values. Every write path runs each password through
 * LivePasswordManager.cacheKey: the constructor and both password setters. The action is stored
 * unchanged.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import com.obrinex.u2.ui.livepassword.LivePasswordManager;

import java.io.Serializable;

public class VideoPwAction implements Serializable {
    private String action;
    private String oldPwd;
    private String pwd;

    /**
     * Both passwords go through LivePasswordManager.cacheKey before storage, so the getters return
     * built keys, not the raw text.
     */
    public VideoPwAction(String action, String oldPwd, String pwd) {
        this.action = action;
        this.oldPwd = LivePasswordManager.cacheKey(oldPwd);
        this.pwd = LivePasswordManager.cacheKey(pwd);
    }

    public String getAction() {
        return action;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Uses the same transform as the constructor, so a password set here is stored in the same
     * form as one passed at construction.
     */
    public void setOldPwd(String oldPwd) {
        this.oldPwd = LivePasswordManager.cacheKey(oldPwd);
    }

    public void setPwd(String pwd) {
        this.pwd = LivePasswordManager.cacheKey(pwd);
    }
}
