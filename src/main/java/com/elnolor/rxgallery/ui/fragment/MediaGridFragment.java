/*
 * open attaches the fragment and launches the picker, and everything after that happens in
 * onActivityResult, which runs copy and then crop and removes the fragment before delivering. The
 * Configuration and subscriber live only in instance fields set by open, while the
 * MediaPickCallback is a static field shared by every pick until replaced.
 */
package com.elnolor.rxgallery.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnolor.rxgallery.Configuration;
import com.elnolor.rxgallery.bean.MediaBean;
import com.elnolor.rxgallery.rxbus.RxBusResultDisposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import picker.MediaPickCallback;

/**
 * A fragment without a view that asks the system's picker for one image or video, copies it into
 * the cache, crops it when asked, and hands it on: to the MediaPickCallback when that intercepts,
 * else to the subscriber (with null when nothing was picked).
 */
public class MediaGridFragment extends Fragment {

    private static final String TAG = "MediaGridFragment";
    /**
     * onActivityResult ignores any result whose request code differs.
     */
    static final int REQUEST_PICK = 0x4d47;

    private static MediaPickCallback mediaPickCallback;

    private Configuration configuration;
    private RxBusResultDisposable<?> subscriber;

    public static void setMediaPickCallback(MediaPickCallback callback) {
        mediaPickCallback = callback;
    }

    public static void open(FragmentActivity activity, Configuration configuration, RxBusResultDisposable<?> subscriber) {
        MediaGridFragment fragment = new MediaGridFragment();
        fragment.configuration = configuration;
        fragment.subscriber = subscriber;
        // commitNow attaches the fragment at once, because startActivityForResult below throws on
        // a fragment not yet attached.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        Uri media = configuration.isShowVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, media), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        File file = null;
        // A cancelled pick, or one without a Uri, leaves file null, which reaches the subscriber
        // as a null result.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                file = copy(requireContext(), data.getData());
                // Video is never cropped, and a ratio of 0 or less on either side skips the crop.
                if (configuration.isEnableCrop() && !configuration.isShowVideo()
                        && configuration.getRatioX() > 0 && configuration.getRatioY() > 0) {
                    file = crop(file, configuration.getRatioX(), configuration.getRatioY(), configuration.getQuality());
                }
            } catch (IOException e) {
                // A failed copy or crop ends like a cancelled pick.
                Log.w(TAG, "cannot read the picked media", e);
                file = null;
            }
        }
        // commitAllowingStateLoss, because a result can arrive after the host has saved its state,
        // when a plain commit throws.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // The callback gets only a real file, and only when it intercepts; it then replaces the
        // subscriber, which a null file always reaches.
        if (file != null && mediaPickCallback != null && mediaPickCallback.shouldIntercept()) {
            mediaPickCallback.onResult(file);
        } else if (subscriber != null) {
            subscriber.onResult(file == null ? null : new MediaBean(file.getAbsolutePath()));
        }
    }

    private File copy(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // A type with no known extension falls back by the video flag; the extension only names
        // the file.
        if (extension == null) {
            extension = configuration.isShowVideo() ? "mp4" : "jpg";
        }
        // Nothing in this class deletes these files, so each pick leaves its copy, and a cropped
        // pick its crop too.
        File dir = new File(context.getCacheDir(), "rxgallery");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, "media_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            // read blocks until it has at least one byte or reaches the end, where it returns -1,
            // so a result of 0 or less ends the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The largest centred part of a width x height image with the aspect ratio ratioX:ratioY. */
    static Rect cropRect(int width, int height, float ratioX, float ratioY) {
        int cropWidth = width;
        // Full width first; if that needs more height than exists, full height instead. 4000x3000
        // at 1:1 gives 3000x3000 at left 500; 3000x4000 at 16:9 gives 3000x1688 at top 1156.
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    private static File crop(File source, float ratioX, float ratioY, int quality) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            // decodeStream gives null when the file is no image it can decode.
            throw new IOException("not an image: " + source);
        }
        Rect rect = cropRect(bitmap.getWidth(), bitmap.getHeight(), ratioX, ratioY);
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // The crop is always saved as JPEG next to the copy, named crop_ plus the copy's name
        // without its extension, and the uncropped copy stays.
        File file = new File(source.getParentFile(), "crop_" + source.getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }
}
