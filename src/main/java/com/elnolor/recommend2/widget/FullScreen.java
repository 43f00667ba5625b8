package com.elnolor.recommend2.widget;

import android.content.Context;
import android.widget.VideoView;

/**
 * The boot ad's video view: it fills the space its parent gives it instead of keeping the
 * video's aspect ratio.
 */
public class FullScreen extends VideoView {

    public FullScreen(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
