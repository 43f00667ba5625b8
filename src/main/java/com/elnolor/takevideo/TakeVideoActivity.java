/*
 * Hosts a full-screen JCameraView for recording and reports the outcome to the caller through the
 * activity result before finishing. initView sets the window flag, finds the camera view and calls
 * setupCamera, which applies features, quality, the error listener, the save folder and the tip
 * text. loadData attaches the result listener. Every listener callback ends the activity: camera
 * or audio errors and cancel give RESULT_CANCELED, while a photo or a recorded video gives
 * RESULT_OK, and the video case adds its path under the "url" extra. The preview pauses in onPause
 * and resumes in refreshData, and destroy releases the camera held by the CameraManager singleton.
 */
package com.elnolor.takevideo;

import app.log.LogManager;

import fileutils.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.obrinex.base.component.BaseActivity;
import com.elnolor.takevideo.camera.CameraManager;
import com.elnolor.takevideo.camera.CaptureLayout;
import com.elnolor.takevideo.camera.JCameraView;

import java.io.File;

import listener.CameraErrorListener;
import listener.CameraResultListener;

public class TakeVideoActivity extends BaseActivity {
    private JCameraView cameraView;
    /**
     * Request code a caller can pass when starting this activity for a result; nothing in this
     * class reads it.
     */
    public static final int REQUEST_CODE = 0x7d2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_video;
    }

    @Override
    public void initParams(Bundle parms) {

    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void initView(View view) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cameraView = view.findViewById(R.id.cameraView);
        setupCamera();
    }

    /**
     * Every setting here acts on cameraView, so this must run after initView has assigned it.
     */
    private void setupCamera() {
        int features = 258;
        cameraView.setFeatures(features);
        cameraView.setMediaQuality(1600000);
        cameraView.setErrorListener(new CameraErrorListener() {
            @Override
            public void onAudioPermissionError() {
                LogManager.info("JCameraView", "AudioPermissionError");
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onError() {
                LogManager.info("JCameraView", "open camera error");
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Without external storage no save path is set and only an error is logged; the rest of
        // the setup still runs.
        if(Util.hasSdCard()) {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getPath();
            // Recordings go to a Video folder under the public DCIM directory, for example
            // <DCIM>/Video.
            cameraView.setSaveVideoPath( path + File.separator + "Video");
        } else {
            LogManager.error(tag, "SD is not found!!!!");
        }

        //修改说明文本文字
        for (int i = 0; i < cameraView.getChildCount(); i++) {
            // Only direct children are scanned, so every CaptureLayout found gets the new tip, but
            // one nested deeper would not be reached.
            if (cameraView.getChildAt(i) instanceof CaptureLayout) {
                ((CaptureLayout) cameraView.getChildAt(i)).setTip("长按摄像");
            }
        }
    }

    @Override
    public void refreshData() {
        // Pairs with onPause, which pauses the same preview.
        cameraView.resumePreview();
    }

    @Override
    public void destroy() {
        // The camera is released through the CameraManager singleton, not through cameraView.
        CameraManager.getInstance().releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.pausePreview();
    }

    @Override
    public void loadData() {
        cameraView.setJCameraLisenter(new CameraResultListener() {

            @Override
            public void onPictureTaken(Bitmap bitmap) {
                //获取图片bitmap
                LogManager.info("JCameraView", "bitmap = " + bitmap.getWidth());
                // The bitmap is only logged, so this result carries no image data.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onVideoRecorded(String url, Bitmap firstFrame) {
                /*
                    url 录制视频路径 , firstFrame：第一帧
                    */
                LogManager.info("JCameraView", "url = " + url);
                // The caller reads the recorded file's path from the "url" extra; the first frame
                // is not passed on.
                setResult(RESULT_OK, new Intent().putExtra("url", url));
                finish();
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
