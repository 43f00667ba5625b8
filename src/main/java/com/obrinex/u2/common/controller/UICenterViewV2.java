/*
 * Adds a pager of mode pages on top of the base card. Each setHomeResTexts call builds one page
 * per mode from the string arrays and installs a new adapter. showModeItem also scrolls the pager
 * to the chosen mode. Swiping stays disabled until a ScrollIndexListener is set, and
 * onPageSelected then reports each newly selected index to that listener. The base panels and
 * animation methods are inherited unchanged.
 */
package com.obrinex.u2.common.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.core.R;
import com.obrinex.common_ui.view.SmoothViewPagerV2;

import java.util.ArrayList;
import java.util.List;

public class UICenterViewV2 extends UICenterView implements ViewPager.OnPageChangeListener {

    protected SmoothViewPagerV2 pager;
    /**
     * Holds one prebuilt view per mode and adds or removes it as the pager asks. instantiateItem
     * returns the view itself, so isViewFromObject can compare by identity.
     */
    public class ModePageAdapter extends PagerAdapter
    {
        public List<View> pages;

        public ModePageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPager)container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {
            ((ViewPager)container).addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view==object;
        }
    }

    protected ModePageAdapter pageAdapter;
    protected ScrollIndexListener listener;

    public UICenterViewV2(@NonNull Context context) {
        super(context);
    }

    public UICenterViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UICenterViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setModePage(int pos) {
        pager.setCurrentItem(pos);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Called from the base constructor before bindViews. This layout must therefore contain
        // svp_mode_pager as well as the ids the base class looks up.
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v2_u2, this, true);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        pager = findViewById(R.id.svp_mode_pager);
        // The pager starts locked; setListener unlocks it.
        pager.setCanScroll(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null)
            listener.onIndexChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setHomeResTexts(@NonNull
            int[] homeResIds, @NonNull
            String[] modeNameResIds, @NonNull
            String[] modeIntroResIds) {
        // The base call validates the arrays first, so null or mismatched arrays throw before the
        // pager is touched.
        super.setHomeResTexts(homeResIds, modeNameResIds, modeIntroResIds);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < homeResIds.length; i++) {
            pages.add(createModePage(i));
        }
        pageAdapter = new ModePageAdapter(pages);
        pager.setAdapter(pageAdapter);
        // Removing before adding keeps this view registered only once across repeated calls.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
    }

    public void setListener(ScrollIndexListener listener) {
        this.listener = listener;
        if (listener != null) {
            // Swiping is allowed only while a listener exists to receive the index changes.
            pager.setCanScroll(true);
        } else {
            pager.setCanScroll(false);
        }
    }

    @Override
    public void showModeItem(int pos, boolean useRecord) {
        super.showModeItem(pos, useRecord);
        // The pager scrolls smoothly to pos after the base class updates the home panel.
        pager.setCurrentItem(pos, true);
    }

    /**
     * Reads modeNameStrings, modeIntroStrings and homeResIds at pos. It also applies the colours
     * read from the attributes, so it depends on setHomeResTexts having stored those arrays.
     */
    protected View createModePage(int pos) {
        View pageView = inflateModePage();
        TextView modeName = pageView.findViewById(R.id.tv_mode_name);
        TextView modeDesc = pageView.findViewById(R.id.tv_mode_intro);
        ImageView modeImg = pageView.findViewById(R.id.iv_static_image);
        modeName.setText(modeNameStrings[pos]);
        modeDesc.setText(modeIntroStrings[pos]);
        modeName.setTextColor(modeNameColor);
        modeDesc.setTextColor(modeInfoColor);
        modeImg.setImageResource(homeResIds[pos]);
        return pageView;
    }

    protected View inflateModePage() {
        return View.inflate(getContext(), R.layout.controller_center_mode_page_u2, null);
    }

}
