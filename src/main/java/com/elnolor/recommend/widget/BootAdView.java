/*
 * Boot-screen variant of AdGroupView that supplies its own layout, with a skip button and a time
 * label, and its own factories for the image and SVGA views. Both factories add a full-size view
 * with the adview_image id to container and route its clicks to onClick. onClick maps skip to a
 * close and the ad view to a click on the inherited listener.
 */
package com.elnolor.recommend.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.StringUtils;
import com.elnolor.recommend.R;
import com.elnolor.recommend.bean.Resource;
import com.opensource.svgaplayer.SVGAImageView;

public class BootAdView extends AdGroupView {

    private View skipView;
    private TextView timeView;

    public BootAdView(Context context, String posId) {
        super(context, posId);
    }

    @Override
    protected ImageView createImageView(Resource resource) {
        ImageView image = new ImageView(getContext());
        image.setId(R.id.adview_image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(image, adParams);
        image.setOnClickListener(this);
        return image;
    }

    @Override
    protected SVGAImageView createSvgaView(Resource resource) {
        SVGAImageView svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaImageView.setId(R.id.adview_image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        container.addView(svgaImageView, params);
        svgaImageView.setOnClickListener(this);
        return svgaImageView;
    }


    /**
     * container is assigned here from adview_boot's content view; the create methods add into it,
     * so it must be set before they run.
     */
    @Override
    protected void initContainer() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.adview_boot, null);
        addView(root);

        container = root.findViewById(R.id.content);
        skipView = root.findViewById(R.id.ad_skip);
        timeView = root.findViewById(R.id.adview_time);

        skipView.setOnClickListener(this);
        // The label comes from the translation map under a fixed key, cast to String and passed
        // through StringUtils.toDisplayText.
        timeView.setText(StringUtils.toDisplayText((String) LanguageManager.getInstance().getTranslations().get("robotlanid_10224")));
    }

    /**
     * Only reports; nothing here hides the view. Clicks are ignored until both listener and adData
     * are set.
     */
    @Override
    public void onClick(View v) {
        if (listener == null || adData == null)
            return;
        int id = v.getId();
        if (id == R.id.ad_skip) {
            listener.onAdClosed(adData, resource);
        } else if (id == R.id.adview_image) {
            listener.onAdClicked(adData, resource);
        }
    }
}
