// Stand-in for RxPermissions (not served here): one permission's answer.
package com.tbruyelle.rxpermissions;

/**
 * Lacks the library's equals and hashCode, so answers compare by identity.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
