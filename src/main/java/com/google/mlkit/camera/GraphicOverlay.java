package com.google.mlkit.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The layer over the camera preview; a tap on it reaches the scan screen. */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
