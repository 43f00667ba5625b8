/*
 * A Serializable holder for a device's nickname, default name and sn, with plain getters and
 * setters and no validation. The nickname setter is spelled setNickName and the getter getNikName,
 * but both use the nikName field.
 */
package com.obrinex.k750.ui.k750.more_setting.bean;

import java.io.Serializable;

public class MoreInfo implements Serializable {

    /**
     * nickName
     */
    private String nikName;
    private String defaultName;
    private String sn;



    public String getDefaultName() {
        return defaultName;
    }

    public String getNikName() {
        return nikName;
    }

    public String getSn() {
        return sn;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setNickName(String nikName) {
        this.nikName = nikName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
