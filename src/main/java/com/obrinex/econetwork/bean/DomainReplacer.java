/*
 * Holds two lists of domain strings, one named api and one named openapi. Each list is stored and
 * returned as the same reference, so the caller and this object share it, and it may be null.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class DomainReplacer {
    private List<String> apiDomainList;
    private List<String> openapiDomainList;

    public List<String> getApiDomainList() {
        return apiDomainList;
    }

    public List<String> getOpenapiDomainList() {
        return openapiDomainList;
    }

    public void setApiDomainList(List<String> apiDomainList) {
        this.apiDomainList = apiDomainList;
    }

    public void setOpenapiDomainList(List<String> openapiDomainList) {
        this.openapiDomainList = openapiDomainList;
    }
}
