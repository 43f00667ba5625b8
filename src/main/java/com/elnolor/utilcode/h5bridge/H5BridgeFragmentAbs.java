package com.elnolor.utilcode.h5bridge;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows a robot's H5 page inside a host screen.
 */
public abstract class H5BridgeFragmentAbs extends Fragment {
    /** The host's back key: the page is asked to go back a step. */
    public abstract void requestPageBack();

    /** Called when the host lets the page go; nothing is held here. */
    public void release() {
    }
}
