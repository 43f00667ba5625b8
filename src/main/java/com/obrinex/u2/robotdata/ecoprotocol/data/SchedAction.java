/*
 * Serializable pair of a name and a string of JSON text; the JSON is stored and returned unchanged
 * and is never parsed or validated here.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class SchedAction implements Serializable {
    private String name;
    private String jsonStr;//json格式的字符串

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
