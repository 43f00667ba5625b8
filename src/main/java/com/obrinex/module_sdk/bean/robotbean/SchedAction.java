/*
 * Holds a schedule action's name and its details as a raw JSON string, which Sched.getSchedV2
 * reads in the flat JsonStr1 shape.
 */
package com.obrinex.module_sdk.bean.robotbean;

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
