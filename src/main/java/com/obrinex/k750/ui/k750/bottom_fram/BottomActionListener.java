package com.obrinex.k750.ui.k750.bottom_fram;

/**
 * The control screen as its base activity tells it of network changes (setFragmentListener).
 */
public interface BottomActionListener {

    void onNetworkChanged2(boolean isNetworkAvailable);
}
