package com.elnolor.ngiot;

/** The ways the app reaches a device: over the cloud, the local network, or local multicast. */
public enum NgTechType {
    CLOUD,
    LOCAL,
    MCAST
}
