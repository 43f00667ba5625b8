/*
 * A single menu entry: id, name, icon URL, click target, click action, JSON parameters and a
 * red-dot id, all strings with plain getters and setters.
 */
package com.obrinex.econetwork.bean;

public class UserMenuItem {
    private String menuId;
    private String menuName;
    private String menuIconUrl;
    private String clickUri;
    /**
     * Stored as a String, while the nested UserCenterPageInfo.UserCenterMenu keeps an int for the
     * same field name. Moving a value between them needs a conversion: Integer.parseInt("2") gives
     * 2, and a non-numeric string throws NumberFormatException.
     */
    private String clickAction;
    /**
     * Kept as unparsed text; nothing in this class reads its contents.
     */
    private String paramsJson;
    private String redDotId;

    public String getClickAction() {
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

    public String getRedDotId() {
        return redDotId;
    }

    public void setClickAction(String clickAction) {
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

    public void setRedDotId(String redDotId) {
        this.redDotId = redDotId;
    }
}
