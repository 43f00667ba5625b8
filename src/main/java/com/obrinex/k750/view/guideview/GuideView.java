package com.obrinex.k750.view.guideview;

import android.app.Activity;

import com.obrinex.k750.ui.k750.bottom_fram.GuideCallback;
import com.obrinex.k750.view.guide.MapGuideView;

/**
 * The control screen's map guide: MapGuideView under the names the screen calls. show(type) starts
 * it with that many steps (MODE_EXTENDED walks three pages); the callback gets RESULT_CANCELLED when
 * it is closed, otherwise the type.
 */
public class GuideView extends MapGuideView {

    public GuideView(Activity activity) {
        super(activity);
    }

    public void show(int type) {
        startGuide(type);
    }

    public void setCallback(GuideCallback callback) {
        setListener(callback);
    }
}
