package com.elnolor.utilcode.video;

import androidx.fragment.app.Fragment;

import video.RootListener;

/**
 * A fragment that shows a robot's video over its H5 page; it hands the way back to its root.
 */
public abstract class VideoFragmentAbs extends Fragment {
    protected RootListener rootListener;

    public void setRootListener(RootListener rootListener) {
        this.rootListener = rootListener;
    }

    /** The host's back key: the video closes. */
    public void onBackPressed() {
        if (rootListener != null) {
            rootListener.closeVideo();
        }
    }
}
