/*
 * Callback for three boolean share options: snapshot, include link and include title.
 */
package com.elnolor.h5_bridge_v2.util;

public interface ShareOptionsListener {
    void onOptionsChanged(boolean snapshot, boolean includeLink, boolean includeTitle);
}
