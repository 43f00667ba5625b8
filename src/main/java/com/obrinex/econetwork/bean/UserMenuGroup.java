/*
 * One group of the user menu: a position key string and an ordered list of UserMenuItem entries,
 * both kept exactly as set. UserMenuInfo holds a list of these groups.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserMenuGroup {

    private String menuPositionKey;

    private List<UserMenuItem> menuItems;

    public List<UserMenuItem> getMenuItems() {
        return menuItems;
    }

    public String getMenuPositionKey() {
        return menuPositionKey;
    }

    public void setMenuItems(List<UserMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setMenuPositionKey(String menuPositionKey) {
        this.menuPositionKey = menuPositionKey;
    }
}
