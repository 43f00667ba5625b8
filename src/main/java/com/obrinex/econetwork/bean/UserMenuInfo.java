/*
 * Top of the menu tree: a list of UserMenuGroup, each holding its own list of UserMenuItem
 * entries.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserMenuInfo {

    private List<UserMenuGroup> menuList;

    public List<UserMenuGroup> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<UserMenuGroup> menuList) {
        this.menuList = menuList;
    }
}
