/*
 * Adds a category and did, mid and res strings to ModuleDataObject; only category is set at
 * construction, and the other three stay null until their setters run.
 */
package com.obrinex.module_sdk.bean;

public class ModuleDataObjectV2<T> extends ModuleDataObject<T> {
    private String category;
    private String did;
    private String mid;
    private String res;

    /**
     * Category comes third, between requestKey and params, while name, requestKey and params go to
     * the parent constructor.
     */
    public ModuleDataObjectV2(String name, String requestKey, String category, T params) {
        super(name, requestKey, params);
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getDid() {
        return did;
    }

    public String getMid() {
        return mid;
    }

    public String getRes() {
        return res;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
