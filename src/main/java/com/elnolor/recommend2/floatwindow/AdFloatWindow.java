/*
 * Shows an ad in a floating window that starts as a small logo and expands into a panel with an
 * image, title and description. The base class builds both views through createLogoView and
 * createLeftView and switches between them with toggle. The expand and collapse hooks are passed
 * on to the callback given to the constructor, with collapsing reported as onClose. bindAd puts
 * the logo on screen and then fills both views from the ad's available resource.
 */
package com.elnolor.recommend2.floatwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnolor.recommend.R;
import com.elnolor.recommend2.data.Data;
import com.google.android.material.imageview.ShapeableImageView;

public class AdFloatWindow extends BaseFloatWindow {
    private ImageView logoIcon;
    private LinearLayout contentLayout;

    private ShapeableImageView adImage;
    private TextView titleView;
    /**
     * Assigned only after the base constructor has built the views, so the view-creating methods
     * must not use it.
     */
    AdFloatWindowCallback callback2;

    public interface AdFloatWindowCallback {
        void onAdClick();

        void onExpanded();

        void onAdShown();

        void onClose();
    }

    public AdFloatWindow(Context context, int initPosY, AdFloatWindowCallback callback) {
        super(context, initPosY);
        this.callback2 = callback;
    }

    private TextView descView;

    @Override
    protected View createLeftView(LayoutInflater inflater) {

        // The content area and the close control both call toggle, so tapping either one collapses
        // the shown panel.
        View close = inflater.inflate(R.layout.widget_float_window_left, null);
        contentLayout = close.findViewById(R.id.ll_content);
        adImage = close.findViewById(R.id.siv_ad);
        titleView = close.findViewById(R.id.tv_title);

        titleView = close.findViewById(R.id.tv_title);
        descView = close.findViewById(R.id.tv_desc);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        close.findViewById(R.id.cd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        return close;
    }

    @Override
    protected View createLogoView(LayoutInflater inflater) {
        View logo = inflater.inflate(R.layout.widget_float_window_logo, null);
        logoIcon = logo.findViewById(R.id.iv_icon);
        return logo;
    }

    @Override
    protected void onDismissed() {
        dismiss();
    }

    @Override
    public void onExpanded(View view) {
        callback2.onExpanded();
    }

    @Override
    public void onCollapsed(View view) {
        callback2.onClose();
    }

    @Override
    protected void onLogoBound(View view) {

    }

    /**
     * The logo is shown even when adData or its resource is null, and then nothing is loaded. An
     * empty field leaves its view as it was. The same content value feeds both the logo icon and
     * the ad image.
     */
    public void bindAd(Data adData) {
        super.show();
        if (null != adData) {
            if (null != adData.getAvailableResource()) {
                if (null != logoIcon && !TextUtils.isEmpty(adData.getAvailableResource().getContent())) {
                    // Glide loads the image asynchronously, and DiskCacheStrategy.ALL keeps both
                    // the original and the resized image in its disk cache.
                    Glide.with(getContext()).load(adData.getAvailableResource().getContent()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoIcon);
                }
                if (null != adImage && !TextUtils.isEmpty(adData.getAvailableResource().getContent())) {
                    Glide.with(getContext()).load(adData.getAvailableResource().getContent()).diskCacheStrategy(DiskCacheStrategy.ALL).into(adImage);
                }

                if (null != titleView && !TextUtils.isEmpty(adData.getAvailableResource().getTitle())) {
                    titleView.setText(adData.getAvailableResource().getTitle());
                }

                if (null != descView && !TextUtils.isEmpty(adData.getAvailableResource().getDescription())) {
                    descView.setText(adData.getAvailableResource().getDescription());
                }
            }
        }
    }
}
