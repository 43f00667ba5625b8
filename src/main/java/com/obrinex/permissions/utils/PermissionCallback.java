package com.obrinex.permissions.utils;

/**
 * A permission request's answer: all granted, or refused.
 */
public abstract class PermissionCallback {
    public abstract void onGrant();

    public abstract void onDenied();
}
