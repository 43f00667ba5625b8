// Stand-in for the camera device's manager (see JCameraView): no camera is opened, so there is
// none to release.
package com.elnolor.takevideo.camera;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void releaseCamera() {
    }
}
