/*
 * Holds a message index plus separate unread flags for machine and share messages.
 */
package com.brironia.app.main.yeedihome.entity

data class MessageState(val messageIndex: Int, val hasMachineUnread: Boolean, val hasShareUnread: Boolean)
