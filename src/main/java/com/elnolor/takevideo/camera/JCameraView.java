// Stand-in for the camera device's capture view: this machine has no camera, so the view opens
// none, holds the settings and listeners that TakeVideoActivity hands it, and shows a CaptureLayout
// whose button cancels the capture.
package com.elnolor.takevideo.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import listener.CameraErrorListener;
import listener.CameraResultListener;

public class JCameraView extends FrameLayout {
    private int features;
    private int mediaQuality;
    private String saveVideoPath;
    private CameraErrorListener errorListener;
    private CameraResultListener resultListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CaptureLayout captureLayout = new CaptureLayout(context);
        captureLayout.setOnClickListener(v -> {
            if (resultListener != null) {
                resultListener.onCancel();
            }
        });
        addView(captureLayout);
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setErrorListener(CameraErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(CameraResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void resumePreview() {
    }

    public void pausePreview() {
    }
}
