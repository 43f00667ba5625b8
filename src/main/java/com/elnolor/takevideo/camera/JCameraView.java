// Stand-in for the camera device's capture view, on the platform camera: the preview runs while
// the screen is shown; holding the capture bar records a video (MediaRecorder) into the save path,
// letting go ends it and hands its file and first frame on; a tap cancels. A camera that cannot be
// opened, or no microphone permission, goes to the error listener.
package com.elnolor.takevideo.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import listener.CameraErrorListener;
import listener.CameraResultListener;

/**
 * Camera handling goes through CameraManager's single shared instance, so this view opens and
 * releases that same camera rather than owning one of its own.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    private int features;
    /**
     * Passed to MediaRecorder as the video encoding bit rate, in bits per second.
     */
    private int mediaQuality;
    private String saveVideoPath;
    private CameraErrorListener errorListener;
    private CameraResultListener resultListener;
    /**
     * The shared camera while the preview runs. It is null before resumePreview, after
     * pausePreview, or when opening failed, and startRecording refuses to record while it is null.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so it is null whenever the preview
     * surface does not exist.
     */
    private SurfaceHolder holder;
    /**
     * Non-null only while a recording runs: from a successful start until stop, failure or
     * pausePreview. The touch listener uses it to tell a press that ends a recording from an
     * ordinary one.
     */
    private MediaRecorder recorder;
    /**
     * Path of the file being recorded, kept so stopRecording can hand it on or delete it.
     */
    private String videoPath;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView preview = new SurfaceView(context);
        // The view is its own surface callback, so the camera preview gets its display whenever
        // the surface comes into being.
        preview.getHolder().addCallback(this);
        addView(preview);
        CaptureLayout captureLayout = new CaptureLayout(context);
        captureLayout.setOnClickListener(v -> {
            if (resultListener != null) {
                resultListener.onCancel();
            }
        });
        // startRecording always returns true, so the long press counts as handled even when
        // recording could not start.
        captureLayout.setOnLongClickListener(v -> startRecording());
        // Lifting the finger while recording ends the recording and consumes the up event, so the
        // view does not also take it as a tap and cancel. Every other event returns false and
        // keeps the normal click and long-click handling.
        captureLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && recorder != null) {
                stopRecording();
                return true;
            }
            return false;
        });
        addView(captureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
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
        try {
            // openCamera hands back the camera that is already open, if there is one. When the
            // surface does not exist yet, the display is attached later in surfaceCreated.
            camera = CameraManager.getInstance().openCamera();
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Clearing camera on failure makes a later long press report an error instead of
            // recording from an unusable camera.
            camera = null;
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    public void pausePreview() {
        // A running recorder is released before the camera it uses; its unfinished file is not
        // handed on.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        CameraManager.getInstance().releaseCamera();
        camera = null;
    }

    private boolean startRecording() {
        // Permission is checked first: without the microphone, the error listener gets
        // onAudioPermissionError and nothing is recorded.
        if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) {
                errorListener.onAudioPermissionError();
            }
            return true;
        }
        if (camera == null || saveVideoPath == null) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return true;
        }
        // Creates the save directory and any missing parents.
        new File(saveVideoPath).mkdirs();
        // The name comes from the current time in milliseconds; for example, save path /v at
        // 123456 gives /v/video_123456.mp4.
        videoPath = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        recorder = new MediaRecorder();
        try {
            // The camera is unlocked so MediaRecorder can use it. The calls then follow
            // MediaRecorder's required order: sources, then output format, then encoders and
            // settings, then output file, prepare and start.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoEncodingBitRate(mediaQuality);
            if (holder != null) {
                recorder.setPreviewDisplay(holder.getSurface());
            }
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is dropped and the camera locked again, so the preview keeps
            // running and a later press can unlock it anew.
            recorder.release();
            recorder = null;
            camera.lock();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
        return true;
    }

    private void stopRecording() {
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example after a very
            // short press. The partial file is then deleted and no result is reported.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            camera.lock();
            new File(videoPath).delete();
            return;
        }
        recorder.release();
        recorder = null;
        camera.lock();
        if (resultListener != null) {
            // The first frame may be null when it cannot be read.
            resultListener.onVideoRecorded(videoPath, firstFrame(videoPath));
        }
    }

    /**
     * Reads the frame at time 0 microseconds. Any runtime failure of the retriever gives null, and
     * the retriever is released on both paths.
     */
    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // When resumePreview ran before the surface existed, the open camera gets its display
        // here.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the holder cleared, resumePreview and startRecording skip attaching a surface that
        // is gone.
        this.holder = null;
    }
}
