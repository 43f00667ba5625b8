/*
 * Each builder call writes one setting into a single Configuration, and openGallery passes that
 * Configuration with the subscriber to MediaGridFragment.open, which starts the pick and later
 * reads the crop and video settings. The fragment keeps the same Configuration object, so a change
 * made after openGallery can still affect the crop.
 */
package com.elnolor.rxgallery;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.elnolor.rxgallery.imageloader.ImageLoaderType;
import com.elnolor.rxgallery.rxbus.RxBusResultDisposable;
import com.elnolor.rxgallery.ui.fragment.MediaGridFragment;

/**
 * Picks one image or video through the system's picker and hands it to the subscriber, cropped to
 * the asked aspect ratio when cropping is on.
 */
public class RxGallery {

    private final Configuration configuration = new Configuration();
    private RxBusResultDisposable<?> subscriber;

    private RxGallery(Context context) {
        configuration.setContext(context);
        configuration.setShowCamera(true);
    }

    /**
     * Each call builds a fresh Configuration, so no setting carries over from an earlier pick.
     */
    public static RxGallery with(Context context) {
        return new RxGallery(context);
    }

    public RxGallery image() {
        configuration.setShowVideo(false);
        return this;
    }

    /**
     * Whichever of image and video is called last wins, and the video flag also turns cropping
     * off.
     */
    public RxGallery video() {
        configuration.setShowVideo(true);
        return this;
    }

    public RxGallery radio() {
        configuration.setMode(1);
        return this;
    }

    public RxGallery singleSelect() {
        return radio();
    }

    public RxGallery crop() {
        configuration.setEnableCrop(true);
        return this;
    }

    /**
     * MediaGridFragment crops only when both values are above zero; 16, 9 asks for a 16:9
     * rectangle.
     */
    public RxGallery cropAspectRatio(float x, float y) {
        configuration.setRatioX(x);
        configuration.setRatioY(y);
        return this;
    }

    /** The crop here has no controls, so there are none to hide. */
    public RxGallery cropHideBottomControls(boolean hide) {
        return this;
    }

    public RxGallery hideCamera() {
        configuration.setShowCamera(false);
        return this;
    }

    public RxGallery imageLoader(ImageLoaderType type) {
        configuration.setLoaderType(type.getValue());
        return this;
    }

    public RxGallery subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /**
     * The context given to with must be a FragmentActivity, or this cast throws
     * ClassCastException.
     */
    public void openGallery() {
        MediaGridFragment.open((FragmentActivity) configuration.getContext(), configuration, subscriber);
    }
}
