/*
 * Keyed identity for the cloud technology: every CloudNgTech counts as the same as any other
 * CloudNgTech, and its key is the fixed string cloud.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.elnolor.ngiot.techbase.Keyed;

public class CloudNgTech implements Keyed {
    @Override
    public boolean isSameAs(Keyed other) {
        if (other instanceof CloudNgTech) {
            return true;
        }
        return false;
    }

    @Override
    public String getKey() {
        return "cloud";
    }
}
