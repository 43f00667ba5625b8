// Stand-in for the camera device's capture bar (see JCameraView): it shows the tip text.
package com.elnolor.takevideo.camera;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureLayout extends TextView {
    public CaptureLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setTip(String tip) {
        setText(tip);
    }
}
