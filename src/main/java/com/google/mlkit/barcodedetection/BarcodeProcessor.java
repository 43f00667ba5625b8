/*
 * Reads QR codes from camera preview frames with the ML Kit barcode scanner, keeping at most one
 * scan in flight. process turns a frame's luminance into a grey bitmap and hands it to the
 * scanner; frames that arrive while a scan is pending, or after stop, are dropped. A non-empty
 * result sets the workflow model to SEARCHED and publishes the first barcode. The busy and stopped
 * flags are shared by the camera's callback and the scanner's listeners under this object's lock.
 */
package com.google.mlkit.barcodedetection;

import android.graphics.Bitmap;

import com.google.mlkit.camera.FrameProcessor;
import com.google.mlkit.camera.WorkflowModel;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

/**
 * Looks for a QR code in the camera frames, one frame at a time; the first one found ends the
 * search (SEARCHED) and is handed to the workflow model.
 */
public class BarcodeProcessor implements FrameProcessor {
    private final WorkflowModel workflowModel;
    private final BarcodeScanner scanner = BarcodeScanning.getClient(
            new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());
    /**
     * True from the start of a scan until its success or failure listener runs.
     */
    private boolean busy;
    private boolean stopped;

    public BarcodeProcessor(WorkflowModel workflowModel) {
        this.workflowModel = workflowModel;
    }

    @Override
    public synchronized void process(byte[] nv21, int width, int height, int rotationDegrees) {
        if (busy || stopped) {
            return;
        }
        busy = true;
        // A code is read from brightness alone: the frame's luminance plane becomes a grey image.
        int[] pixels = new int[width * height];
        // The first width*height bytes of NV21 are the Y plane, and the chroma after them is not
        // read. For example, Y=0x80 becomes 0xFF808080.
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        scanner.process(InputImage.fromBitmap(bitmap, rotationDegrees))
                .addOnSuccessListener(barcodes -> {
                    // The flags change under the lock, but the model is updated outside it. Task
                    // listeners without an executor run on the main thread, where
                    // MutableLiveData.setValue is allowed.
                    synchronized (BarcodeProcessor.this) {
                        busy = false;
                        // A result that arrives after stop, or one with no codes, only frees the
                        // processor for the next frame.
                        if (stopped || barcodes.isEmpty()) {
                            return;
                        }
                    }
                    workflowModel.setWorkflowState(WorkflowModel.WorkflowState.SEARCHED);
                    workflowModel.getDetectedBarcode().setValue(barcodes.get(0));
                })
                .addOnFailureListener(e -> {
                    synchronized (BarcodeProcessor.this) {
                        busy = false;
                    }
                });
    }

    @Override
    public synchronized void stop() {
        // stopped is set before the scanner closes, so listeners still pending ignore their
        // results.
        stopped = true;
        scanner.close();
    }
}
