/*
 * Holds user-centre page data as a set of order and shortcut URL strings plus a list of entries of
 * the nested UserCenterMenu type. Every member is a plain getter or setter. Nothing here
 * validates, derives or combines values, so any link between the URL fields and the menu list is
 * up to the callers.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserCenterPageInfo {
    private String orderAllUrl;
    /**
     * Inside this file, the simple name UserCenterMenu refers to the nested class below. It
     * shadows the top-level com.obrinex.econetwork.bean.UserCenterMenu in the same package, so the two
     * must not be mixed up when building this list.
     */
    private List<UserCenterMenu> menuList;
    /**
     * The four order URL fields are separate strings; one that is never set stays null, and its
     * getter returns null.
     */
    private String orderUnPayUrl;
    private String orderUnShippedUrl;
    private String orderWaitingConfirmUrl;
    private String orderWaitingCommentUrl;
    private String myTryOutUrl;
    private String myRepairUrl;
    private String myFavoriteUrl;

    /**
     * Returns the same list object that was set, not a copy, so callers share it with this object.
     */
    public List<UserCenterMenu> getMenuList() {
        return menuList;
    }

    public String getMyFavoriteUrl() {
        return myFavoriteUrl;
    }

    public String getMyRepairUrl() {
        return myRepairUrl;
    }

    public String getMyTryOutUrl() {
        return myTryOutUrl;
    }

    public String getOrderAllUrl() {
        return orderAllUrl;
    }

    public String getOrderUnPayUrl() {
        return orderUnPayUrl;
    }

    public String getOrderUnShippedUrl() {
        return orderUnShippedUrl;
    }

    public String getOrderWaitingCommentUrl() {
        return orderWaitingCommentUrl;
    }

    public String getOrderWaitingConfirmUrl() {
        return orderWaitingConfirmUrl;
    }

    public void setMenuList(List<UserCenterMenu> menuList) {
        this.menuList = menuList;
    }

    public void setMyFavoriteUrl(String myFavoriteUrl) {
        this.myFavoriteUrl = myFavoriteUrl;
    }

    public void setMyRepairUrl(String myRepairUrl) {
        this.myRepairUrl = myRepairUrl;
    }

    public void setMyTryOutUrl(String myTryOutUrl) {
        this.myTryOutUrl = myTryOutUrl;
    }

    public void setOrderAllUrl(String orderAllUrl) {
        this.orderAllUrl = orderAllUrl;
    }

    public void setOrderUnPayUrl(String orderUnPayUrl) {
        this.orderUnPayUrl = orderUnPayUrl;
    }

    public void setOrderUnShippedUrl(String orderUnShippedUrl) {
        this.orderUnShippedUrl = orderUnShippedUrl;
    }

    public void setOrderWaitingCommentUrl(String orderWaitingCommentUrl) {
        this.orderWaitingCommentUrl = orderWaitingCommentUrl;
    }

    public void setOrderWaitingConfirmUrl(String orderWaitingConfirmUrl) {
        this.orderWaitingConfirmUrl = orderWaitingConfirmUrl;
    }

    /**
     * Menu entry of this page. Unlike the top-level UserCenterMenu, whose lists are raw, it has
     * typed fields, and unlike UserMenuItem it stores clickAction as an int.
     */
    public static class UserCenterMenu{

        private String menuName;
        /**
         * Held as raw text; this class never parses it, so any content passes through unchanged
         * until a caller reads it.
         */
        private String paramsJson;
        private String menuId;
        private String menuIconUrl;
        private String clickUri;
        /**
         * Primitive int, so an entry whose action was never set reads back as 0 rather than null.
         * Code cannot tell an unset action from an explicit 0 by this field alone.
         */
        private int clickAction;

        public int getClickAction() {
            return clickAction;
        }

        public String getClickUri() {
            return clickUri;
        }

        public String getMenuIconUrl() {
            return menuIconUrl;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getParamsJson() {
            return paramsJson;
        }

        public void setClickAction(int clickAction) {
            this.clickAction = clickAction;
        }

        public void setClickUri(String clickUri) {
            this.clickUri = clickUri;
        }

        public void setMenuIconUrl(String menuIconUrl) {
            this.menuIconUrl = menuIconUrl;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setParamsJson(String paramsJson) {
            this.paramsJson = paramsJson;
        }
    }
}
