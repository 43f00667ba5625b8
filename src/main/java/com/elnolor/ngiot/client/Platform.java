package com.elnolor.ngiot.client;

/**
 * The platform the client runs on, from which its vendor's business type is resolved.
 */
public enum Platform {
    ANDROID
}
