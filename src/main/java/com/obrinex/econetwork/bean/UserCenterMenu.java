/*
 * Holds user-centre menu data as four strings and two lists, each with a plain getter and setter
 * and no logic between them.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserCenterMenu {

    private String myTryOut;
    private String myRepair;
    private String myFavorite;
    private String orderAllUrl;
    /**
     * Both lists are raw types, so the compiler checks nothing about their elements. A caller must
     * cast each element to the type that was put in, and a wrong cast fails only at run time with
     * ClassCastException.
     */
    private List menuList;
    private List orderUrlList;

    public List getMenuList() {
        return menuList;
    }

    public String getMyFavorite() {
        return myFavorite;
    }

    public String getMyRepair() {
        return myRepair;
    }

    public String getMyTryOut() {
        return myTryOut;
    }

    public String getOrderAllUrl() {
        return orderAllUrl;
    }

    public List getOrderUrlList() {
        return orderUrlList;
    }

    public void setMenuList(List menuList) {
        this.menuList = menuList;
    }

    public void setMyFavorite(String myFavorite) {
        this.myFavorite = myFavorite;
    }

    public void setMyRepair(String myRepair) {
        this.myRepair = myRepair;
    }

    public void setMyTryOut(String myTryOut) {
        this.myTryOut = myTryOut;
    }

    public void setOrderAllUrl(String orderAllUrl) {
        this.orderAllUrl = orderAllUrl;
    }

    public void setOrderUrlList(List orderUrlList) {
        this.orderUrlList = orderUrlList;
    }
}
