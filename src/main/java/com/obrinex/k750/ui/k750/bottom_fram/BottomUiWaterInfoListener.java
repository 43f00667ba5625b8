package com.obrinex.k750.ui.k750.bottom_fram;

/** Told the water amount the user chose on the bottom panel's mop card. */
public interface BottomUiWaterInfoListener extends WaterInfoListener {
}
