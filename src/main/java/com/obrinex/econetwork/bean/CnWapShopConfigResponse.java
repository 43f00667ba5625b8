/*
 * Shop entry settings: two show flags and two URLs, all kept as raw strings. No helper turns the
 * flags into booleans, so callers compare the text themselves. The sample values in the comment
 * use "N" as a flag value.
 */
package com.obrinex.econetwork.bean;

/**
 * 国内站商城入口配置接口
 */
public class CnWapShopConfigResponse {


    /**
     * myShopShowFlag : N
     * myShopUrl : http://h5.m.taobao.com/app/mytaobao/pages/index
     * shopIndexShowFlag : N
     * shopIndexUrl : https://h5.m.taobao.com/app/mcp/index.html
     */

    private String myShopShowFlag;
    /**
     * Stored as plain text; nothing here validates or parses the URL.
     */
    private String myShopUrl;
    private String shopIndexShowFlag;
    private String shopIndexUrl;

    public String getMyShopShowFlag() {
        return myShopShowFlag;
    }

    public String getMyShopUrl() {
        return myShopUrl;
    }

    public String getShopIndexShowFlag() {
        return shopIndexShowFlag;
    }

    public String getShopIndexUrl() {
        return shopIndexUrl;
    }

    public void setMyShopShowFlag(String myShopShowFlag) {
        this.myShopShowFlag = myShopShowFlag;
    }

    public void setMyShopUrl(String myShopUrl) {
        this.myShopUrl = myShopUrl;
    }

    public void setShopIndexShowFlag(String shopIndexShowFlag) {
        this.shopIndexShowFlag = shopIndexShowFlag;
    }

    public void setShopIndexUrl(String shopIndexUrl) {
        this.shopIndexUrl = shopIndexUrl;
    }
}
