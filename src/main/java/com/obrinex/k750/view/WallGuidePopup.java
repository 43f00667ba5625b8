package com.obrinex.k750.view;

import android.view.View;

import com.obrinex.module.mapmanager_v1.view.WallGuideView;

/**
 * The virtual wall guide (WallGuideView) over the wall editing screen's root, in its standard
 * steps.
 */
public class WallGuidePopup extends WallGuideView {
    public WallGuidePopup(View root) {
        super(root, "");
    }
}
