/*
 * Names the bottom tab kinds by the iconType strings that switchTab matches, and containsType
 * reports whether a string equals any of them.
 */
package com.brironia.app.main.yeedihome.entity

enum class BottomTab(val type: String) {
    ROBOT("ROBOT"),
    MALL("MALL"),
    DISCOVER("DISCOVER"),
    MINE("MINE"),
    ;

    companion object {
        fun containsType (type: String?): Boolean {
            return values().any { it.type == type }
        }
    }
}
