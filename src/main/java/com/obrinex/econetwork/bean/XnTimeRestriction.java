/*
 * Holds a work-time description and a work-time flag as strings, on top of what BaseBean provides.
 * Neither value is parsed or checked here, so the flag's accepted values are decided by the code
 * that reads it.
 */
package com.obrinex.econetwork.bean;

import com.obrinex.econetwork.core.BaseBean;

public class XnTimeRestriction extends BaseBean {

    private String xnWorkTimeDesc;
    private String xnWorkTimeFlag;

    public String getXnWorkTimeDesc() {
        return xnWorkTimeDesc;
    }

    public String getXnWorkTimeFlag() {
        return xnWorkTimeFlag;
    }

    public void setXnWorkTimeDesc(String xnWorkTimeDesc) {
        this.xnWorkTimeDesc = xnWorkTimeDesc;
    }

    public void setXnWorkTimeFlag(String xnWorkTimeFlag) {
        this.xnWorkTimeFlag = xnWorkTimeFlag;
    }
}
