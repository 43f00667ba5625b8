/*
 * Describes one request name: the name key, a calced key, a response key string, and the Class
 * used for the response data.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

public class NameConfig {
    private String nameKey;
    private String calcedKey;
    private String respClassKey;
    /**
     * Despite the Str suffix, this holds a Class object, for example Speed.class for the speed
     * entry in DataKeyConfig.
     */
    private Class respClassStr;

    /**
     * The arguments are stored as given and are not checked, so any of them may be null.
     */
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
