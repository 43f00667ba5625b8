package com.obrinex.k850_h5.ui.ota;

/** The OTA dialog's helper: the dialog makes and keeps one, and calls nothing on it. */
public class OtaHelper {
}
