/*
 * Serializable value object tying three string keys to a Class. The constructor sets all four, and
 * each has its own getter and setter, so any of them may be replaced after construction.
 */
package com.obrinex.k750.robotdata.ecoprotocol.api;

import java.io.Serializable;

public class NameConfig implements Serializable {
    private String nameKey;
    private String calcedKey;
    private String respClassKey;
    /**
     * Holds a raw Class object rather than a string; nothing checks that it agrees with
     * respClassKey.
     */
    private Class respClassStr;

    public NameConfig(String nameKey, String calcedKey, String respClassKey, Class respClassStr) {
        this.nameKey = nameKey;
        this.calcedKey = calcedKey;
        this.respClassKey = respClassKey;
        this.respClassStr = respClassStr;
    }

    public String getCalcedKey() {
        return calcedKey;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getRespClassKey() {
        return respClassKey;
    }

    public Class getRespClassStr() {
        return respClassStr;
    }

    public void setCalcedKey(String calcedKey) {
        this.calcedKey = calcedKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setRespClassKey(String respClassKey) {
        this.respClassKey = respClassKey;
    }

    public void setRespClassStr(Class respClassStr) {
        this.respClassStr = respClassStr;
    }
}
