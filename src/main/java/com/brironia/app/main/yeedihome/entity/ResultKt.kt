/*
 * True only for a Success whose data is not null; an Error or null data gives false.
 */
package com.brironia.app.main.yeedihome.entity

fun <T> com.brironia.app.main.yeedihome.entity.Result2<T>.hasData(): Boolean {
    if (this is com.brironia.app.main.yeedihome.entity.Result2.Success<T>) {
        return this.data != null
    }
    return false
}
