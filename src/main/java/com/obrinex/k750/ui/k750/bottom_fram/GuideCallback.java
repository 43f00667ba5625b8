package com.obrinex.k750.ui.k750.bottom_fram;

/**
 * Told how a guide ended; the result is the guide's own code (an Integer for the control screen's
 * guides).
 */
public interface GuideCallback extends ResultCallback {
}
