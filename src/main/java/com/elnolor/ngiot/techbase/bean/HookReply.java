package com.elnolor.ngiot.techbase.bean;

/**
 * A client's answer to its tech's question of what it subscribes to or publishes for a device.
 */
public class HookReply {
}
