/*
 * Shows a full-screen boot ad. It inflates the boot layout, places an image, SVGA or video view
 * into that layout's content area, runs a countdown label, and reports skips and clicks to the
 * listener. Each create method adds its view to the container found in initViews, gives it the
 * shared adview_image id, sets this view as its click listener and logs a splash-show event.
 * Because of the shared id, onClick handles every media type in one branch. The countdown and the
 * click handling both read the data and resource held by the parent class.
 */
package com.elnolor.recommend2.widget;

import analytics.EventTracker;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elnolor.recommend.R;
import com.elnolor.recommend2.data.Data;
import com.opensource.svgaplayer.SVGAImageView;

import com.elnolor.recommend2.widget.listener.AdListener;

/**
 * 启动视图
 */
public class BootAdView extends AdGroupView {

    /**
     * Set in initViews; onTick skips its update while this is still null.
     */
    private TextView timeText;
    private View skipView;
    private ImageView jumpView;

    public BootAdView(Context context, Data data) {
        super(context, data);
    }

    @Override
    public void onAdInit() {
        // Counts down the resource's countdown seconds in one-second ticks; e.g. a countdown of 5
        // gives 5000 ms, and integer division shows 3999 ms remaining as "3 s".
        new CountDownTimer(resource.getCountdown().intValue() * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timeText == null) {
                    return;
                }
                timeText.setText((millisUntilFinished / 1000L) + " s");
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    protected ImageView createImageView(Data.ResourcesBean position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.adview_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fills the container in both directions; CENTER_CROP then crops the image to that area
        // instead of letterboxing it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(imageView, layoutParams);
        imageView.setOnClickListener(this);
        // Every create method logs this show event once, when its view is built.
        setBigDataSplashShow(position);
        return imageView;
    }


    @Override
    protected SVGAImageView createSvgaView(Data.ResourcesBean poistion) {
        SVGAImageView svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaImageView.setId(R.id.adview_image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(svgaImageView, layoutParams);
        svgaImageView.setOnClickListener(this);
        setBigDataSplashShow(poistion);
        return svgaImageView;
    }

    @Override
    protected VideoView createVideoView(Data.ResourcesBean position) {
        // FullScreen is created here and returned as the VideoView.
        FullScreen videoView = new FullScreen(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoView.setId(R.id.adview_image);
        container.addView(videoView, layoutParams);
        videoView.setOnClickListener(this);
        setBigDataSplashShow(position);
        return videoView;
    }

    @Override
    protected void initViews() {
        // Inflated without a parent and then added, so this view becomes its parent; container is
        // assigned here and must exist before any create method runs.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adview_boot, null);
        addView(view);
        container = view.findViewById(R.id.content);
        skipView = view.findViewById(R.id.ad_skip);

        timeText = view.findViewById(R.id.adview_time);
        jumpView = view.findViewById(R.id.adview_jump);

        // Only the skip view is wired here; the media views get their listener when they are
        // created.
        skipView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Copies the listener into a local before the null check.
        AdListener listener = adListener;
        if (listener == null) {
            return;
        }

        // Without data or resource no event can be tracked, so the listener only gets onLocation
        // and the method stops.
        if (data == null || resource == null) {
            listener.onLocation("");
            return;
        }
        int id = v.getId();

        // Skip logs its event and closes the ad, a media tap logs a click and opens it, and clicks
        // from any other id are ignored.
        if (id == R.id.ad_skip) {
            EventTracker.with(getContext()).event("LOADING_SPLASH_SKIP").param("app_boot_screen_id", resource.getResId()).send();

            adListener.onAdClose(data, resource);
        } else if (id == R.id.adview_image) {
            EventTracker.with(getContext()).event("LOADING_SPLASH_CLICK").param("app_boot_screen_id", resource.getResId()).send();

            adListener.onAdClick(data, resource);
        }
    }

    /**
     * Logs the show event keyed by the resource id of the item passed in.
     */
    protected void setBigDataSplashShow(Data.ResourcesBean poistion) {
        EventTracker.with(getContext()).event("LOADING_SPLASH_SHOW").param("app_boot_screen_id", poistion.getResId()).send();
    }
}
