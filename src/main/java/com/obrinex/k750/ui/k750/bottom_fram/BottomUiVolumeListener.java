package com.obrinex.k750.ui.k750.bottom_fram;

/** Told the volume the user set on the bottom panel's voice card. */
public interface BottomUiVolumeListener extends VolumeListener {
}
