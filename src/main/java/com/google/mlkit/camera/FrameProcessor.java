package com.google.mlkit.camera;

/** Takes the camera's preview frames (NV21). */
public interface FrameProcessor {
    void process(byte[] nv21, int width, int height, int rotationDegrees);

    void stop();
}
