/*
 * Holds the transition codes that ActivityRouter switches on and the extra key it stores them
 * under. It also declares the lifecycle a public component implements, including text refresh.
 */
package com.obrinex.base.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface ComponentContract {
    /**
     * Matches no case in ActivityRouter's switch, so the system default transition is kept.
     */
    int ANIM_NONE = 0;

    int ANIM_SLIDE_RIGHT = 1;
    int ANIM_PUSH_UP = 2;
    int ANIM_FADE = 3;

    String ANIMATION_TYPE_KEY = "AnimationType";


    View getView2();

    void onResume2();
    void onPause2();

    void destroy();

    void doBusiness(Context mContext);


    void initParams(Bundle parms);

    void initView(final View view);

    int getLayoutId();

    void refreshTexts();
}
