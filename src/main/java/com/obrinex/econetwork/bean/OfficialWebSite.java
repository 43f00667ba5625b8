/*
 * Holds a single website URL string, null until set and not validated.
 */
package com.obrinex.econetwork.bean;

public class OfficialWebSite {

    private String webSiteUrl;

    public String getWebSiteUrl() {
        return webSiteUrl;
    }

    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }
}
