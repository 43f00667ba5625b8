/*
 * Keeps all BottomTab constants, in declaration order, in one array.
 */
package com.brironia.app.main.yeedihome.entity

object BottomTabValues {
    val tabs: Array<BottomTab> = BottomTab.values()
}
