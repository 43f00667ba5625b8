/*
 * Listener notified with a Volume object when the volume changes.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;

public interface VolumeListener {
    void onVolumeChanged(Volume volume);
}
