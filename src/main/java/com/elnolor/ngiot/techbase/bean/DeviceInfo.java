package com.elnolor.ngiot.techbase.bean;

/**
 * A device that a tech instance found, as reported to the client when its devices change.
 */
public class DeviceInfo {
}
