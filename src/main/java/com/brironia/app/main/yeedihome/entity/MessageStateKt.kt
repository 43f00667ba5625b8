/*
 * Counts as unread when either the machine flag or the share flag is set.
 */
package com.brironia.app.main.yeedihome.entity

fun MessageState.hasUnread(): Boolean {
    return hasMachineUnread || hasShareUnread
}
