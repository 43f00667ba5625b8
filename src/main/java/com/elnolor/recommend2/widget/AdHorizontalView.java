/*
 * Horizontal banner ad built on AdGroupView. initViews inflates a layout with a content area,
 * title and close button, and sizes it to the screen width at the resource's aspect ratio. The
 * create methods then add an image or SVGA view to that content area. Showing, clicking and
 * closing are each recorded as an analytics event with the resource id, and clicks and closes also
 * reach the listener when one is set.
 */
package com.elnolor.recommend2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.collection.ArrayMap;

import analytics.Analytics;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.KeyboardUtils;
import com.elnolor.recommend.AppResources;
import com.elnolor.recommend.view.AdImage;
import com.elnolor.recommend.view.AdSVGAImageView;
import com.elnolor.recommend2.data.Data;
import com.opensource.svgaplayer.SVGAImageView;

public class AdHorizontalView extends AdGroupView {
    /**
     * Assigned inside initViews, which runs during the super constructor; it must keep no field
     * initializer, or that initializer would run afterwards and overwrite it.
     */
    private View closeView;

    public AdHorizontalView(Context context, Data data) {
        super(context, data);
    }

    @Override
    protected ImageView createImageView(Data.ResourcesBean resourcesBean) {
        // FIT_XY stretches the image to fill the banner exactly, matching the aspect-ratio height
        // from initViews. The title always gets the same localized string here, and AD_SHOW is
        // tracked when the view is created, before Glide has loaded anything.
        AdImage adImage = new AdImage(getContext());
        adImage.setId(AppResources.id.adview_image);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        titleView.setText(MultiLangBuilder.getLoader().getString("lang_211112_160135_1QQ1"));

        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(adImage, lp);
        adImage.setOnClickListener(this);
        setBigDataAdShow(resourcesBean);
        return adImage;
    }

    /**
     * Returning null makes playVideo report onLocation, so mp4 resources never show in this
     * banner.
     */
    @Override
    protected VideoView createVideoView(Data.ResourcesBean resourcesBean) {
        return null;
    }

    @Override
    protected SVGAImageView createSvgaView(Data.ResourcesBean resourcesBean) {
        AdSVGAImageView svgaImageView = new AdSVGAImageView(getContext());
        svgaImageView.setId(AppResources.id.adview_image);

        // An empty title keeps whatever text the inflated layout already has.
        if(!TextUtils.isEmpty(resourcesBean.getTitle())){
            titleView.setText(resourcesBean.getTitle());
        }

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(svgaImageView, lp);
        svgaImageView.setOnClickListener(this);
        setBigDataAdShow(resourcesBean);
        return svgaImageView;
    }

    @Override
    protected void initViews() {
        // Inflated without attaching so it can be added with the computed height.
        View mContainerView = LayoutInflater.from(getContext()).inflate(AppResources.layout.adview_horizontal, this, false);

        // Keeps the resource's aspect ratio across the screen width, and the float cast avoids
        // integer division. For a 1080 px wide screen and a 690 by 300 resource, 690/300f is 2.3
        // and 1080/2.3 truncates to 469. Without the cast, 690/300 would be 2, giving 540.
        int height = (int) (KeyboardUtils.getDisplayMetrics(getContext()).widthPixels / ((float) this.resource.getWidth() / this.resource.getHeight()));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        addView(mContainerView, lp);
        this.container = mContainerView.findViewById(AppResources.id.content);
        this.titleView = mContainerView.findViewById(AppResources.id.tv_title);
        this.closeView = mContainerView.findViewById(AppResources.id.ad_close);
        this.closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.id.adview_image) {
            // Without a listener an image click is neither tracked nor reported.
            if (this.adListener != null) {
                setBigDataAdClick(resource);
                this.adListener.onAdClick(this.data, this.resource);
            }
        } else if (viewId == AppResources.id.ad_close) {
            // Closing empties the banner by removing all children, but the view itself stays in
            // its parent; the close is tracked and reported only when a listener is set.
            this.removeAllViews();
            this.invalidate();
            if (adListener != null) {
                setBigDataAdClose(resource);
                adListener.onAdClose(this.data, this.resource);
            }
        }
    }

    /**
     * The three tracking methods send the same adsense_id and position label and differ only in
     * event name.
     */
    protected void setBigDataAdClick(Data.ResourcesBean resourcesBean) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("adsense_id", resourcesBean.getResId());
        params.put("adsense_position", "\u8bbe\u5907\u5217\u8868\u6a2a\u5c4f\u5e7f\u544a");
        Analytics.getInstance().track("AD_CLICK", params);
    }

    protected void setBigDataAdClose(Data.ResourcesBean resourcesBean) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("adsense_id", resourcesBean.getResId());
        params.put("adsense_position", "\u8bbe\u5907\u5217\u8868\u6a2a\u5c4f\u5e7f\u544a");
        Analytics.getInstance().track("AD_CLOSE_BUTTON", params);
    }

    protected void setBigDataAdShow(Data.ResourcesBean resourcesBean) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("adsense_id", resourcesBean.getResId());
        params.put("adsense_position", "\u8bbe\u5907\u5217\u8868\u6a2a\u5c4f\u5e7f\u544a");
        Analytics.getInstance().track("AD_SHOW", params);
    }

}
