/*
 * Bundles six String parameters with plain getters and setters and no logic. Every field starts
 * null and is returned exactly as last set, so any defaulting or formatting must happen in the
 * code that builds or reads this object.
 */
package com.obrinex.econetwork.bean;

public class EchatParam {
    private String companyId;
    private String echatTag;
    /**
     * metaData and myData are both plain Strings, and the class does not parse or encode what they
     * hold.
     */
    private String metaData;
    private String myData;
    private String routeEntranceId;
    private String visEvt;

    public String getCompanyId() {
        return companyId;
    }

    public String getEchatTag() {
        return echatTag;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getMyData() {
        return myData;
    }

    public String getRouteEntranceId() {
        return routeEntranceId;
    }

    public String getVisEvt() {
        return visEvt;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEchatTag(String echatTag) {
        this.echatTag = echatTag;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setMyData(String myData) {
        this.myData = myData;
    }

    public void setRouteEntranceId(String routeEntranceId) {
        this.routeEntranceId = routeEntranceId;
    }

    public void setVisEvt(String visEvt) {
        this.visEvt = visEvt;
    }
}
