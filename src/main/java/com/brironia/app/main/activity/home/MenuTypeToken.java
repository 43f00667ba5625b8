/*
 * Gson type token for Map<String, Object>; openMenuItem uses its getType() to parse menu parameter
 * JSON into a generic map.
 */
package com.brironia.app.main.activity.home;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MenuTypeToken extends TypeToken<Map<String, Object>> {
    final SidebarFragment sidebar;

    MenuTypeToken(SidebarFragment sidebarFragment) {
        super();
        sidebar = sidebarFragment;
    }
}
