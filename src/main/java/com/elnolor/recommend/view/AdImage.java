package com.elnolor.recommend.view;

import android.content.Context;
import android.widget.ImageView;

/** The image view that an image ad is shown in. */
public class AdImage extends ImageView {

    public AdImage(Context context) {
        super(context);
    }
}
