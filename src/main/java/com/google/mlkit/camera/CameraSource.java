/*
 * Drives the back camera for the scan screen. start opens it, turns on continuous focus where
 * supported, turns the preview by 90 degrees, attaches it to the surface and passes every preview
 * frame to the current frame processor. The processor can be swapped at any time, and the old one
 * is stopped. stop releases only the camera, while release also stops the processor. Every method
 * but the constructor and release synchronizes on the instance, and release takes the same lock;
 * the frame callback takes it only to read the processor.
 */
package com.google.mlkit.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/** The back camera: shows its preview on a surface and hands each frame to the frame processor. */
public class CameraSource {
    private final GraphicOverlay overlay;
    private Camera camera;
    private FrameProcessor processor;

    public CameraSource(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public synchronized void setFrameProcessor(FrameProcessor processor) {
        if (this.processor != null) {
            this.processor.stop();
        }
        this.processor = processor;
    }

    public synchronized void start(SurfaceHolder holder) throws IOException {
        // A second start while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        Camera c = Camera.open();
        if (c == null) {
            throw new IOException("no back camera");
        }
        camera = c;
        Camera.Parameters params = c.getParameters();
        List<String> focus = params.getSupportedFocusModes();
        if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        c.setParameters(params);
        c.setDisplayOrientation(90);
        c.setPreviewDisplay(holder);
        // The processor is read under the lock but called outside it, so processing a frame does
        // not hold up setFrameProcessor or stop. The fixed rotation of 90 matches
        // setDisplayOrientation.
        c.setPreviewCallback((data, cam) -> {
            FrameProcessor p;
            synchronized (CameraSource.this) {
                p = processor;
            }
            Camera.Size size = cam.getParameters().getPreviewSize();
            if (p != null && data != null) {
                p.process(data, size.width, size.height, 90);
            }
        });
        c.startPreview();
    }

    public synchronized void stop() {
        if (camera != null) {
            // The frame callback is removed first, then the preview stopped and the camera
            // released. A null camera lets a later start open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        synchronized (this) {
            stop();
            if (processor != null) {
                processor.stop();
            }
        }
    }

    /** Camera.Parameters.FLASH_MODE_TORCH or FLASH_MODE_OFF. */
    public synchronized void updateFlashMode(String mode) {
        // Ignored while the camera is closed or when the camera does not list the mode.
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }
}
