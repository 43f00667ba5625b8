/*
 * Stacks a play icon over a full-size image inside a FrameLayout. Every constructor funnels into
 * the three-argument one, which builds both children once. Callers fill the image through getImage
 * and can swap the icon with setIcon.
 */
package com.elnolor.takevideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoImage extends FrameLayout {

    private ImageView playIcon;
    private ImageView image;

    public VideoImage(Context context) {
        this(context, null);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The image is added first so the icon stacks above it.
        image = createImage(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.image);
        playIcon = createImage(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playIcon.setImageResource(R.mipmap.icon_play_video);
        this.addView(playIcon);
    }

    /**
     * Both children get centre gravity and FIT_XY scaling, so the match-parent image stretches to
     * fill this layout while the wrap-content icon sits in the middle at its own size.
     */
    private ImageView createImage(Context context,int width,int height){
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public ImageView getImage() {
        return image;
    }

    public void setIcon(int resId) {
        playIcon.setImageResource(resId);
    }
}
