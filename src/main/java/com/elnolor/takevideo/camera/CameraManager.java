// Stand-in for the camera device's manager (see JCameraView): it keeps the one camera that is open
// and releases it.
package com.elnolor.takevideo.camera;

import android.hardware.Camera;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();
    private Camera camera;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /** The back camera, opened on the first call; throws when no camera can be opened. */
    public synchronized Camera openCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
