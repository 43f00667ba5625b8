package listener;

import android.graphics.Bitmap;

/**
 * What the capture view ends with: a photo, a recorded video (its file and first frame), or a cancel.
 */
public interface CameraResultListener {
    void onPictureTaken(Bitmap bitmap);

    void onVideoRecorded(String url, Bitmap firstFrame);

    void onCancel();
}
