/*
 * Wraps a list of MobileAreaNoInfo entries, stored and returned by reference and null until set.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class MobileAreaNoInfos {
    private List<MobileAreaNoInfo> infoList;

    public List<MobileAreaNoInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<MobileAreaNoInfo> infoList) {
        this.infoList = infoList;
    }
}
