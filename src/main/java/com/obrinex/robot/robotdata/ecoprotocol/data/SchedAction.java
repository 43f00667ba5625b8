/*
 * Holds a schedule's action as a name plus a JSON payload kept as a raw string; nothing is parsed
 * here.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class SchedAction implements Serializable {
    private String jsonStr;
    private String name;

    public String getJsonStr() {
        return jsonStr;
    }

    public String getName() {
        return name;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setName(String name) {
        this.name = name;
    }
}
