package com.obrinex.permissions.state;

/**
 * The outcome of one permission request: all granted, some refused that may be asked again, all
 * refused for good, or the request failed.
 */
public enum PermissionState {
    PERMISSION_ALL_GRANT,
    PERMISSION_HAS_DENY_ASK,
    PERMISSION_ALL_DENY_NERVERASK,
    PERMISSION_ERROR
}
