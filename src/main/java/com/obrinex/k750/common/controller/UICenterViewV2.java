/*
 * Adds a pager to the center view so that home modes appear as pages: each setHomeResources call
 * builds one page per mode from the string arrays and replaces the adapter. showHomeMode still
 * updates the inherited views and then scrolls the pager to that mode. Swiping is allowed only
 * while a ScrollPositionListener is set, and each selected page index is passed to it.
 */
package com.obrinex.k750.common.controller;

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

import com.obrinex.k750.R;
import com.obrinex.common_ui.view.SmoothViewPagerV2;

import java.util.ArrayList;
import java.util.List;

public class UICenterViewV2 extends UICenterView implements ViewPager.OnPageChangeListener {
    protected SmoothViewPagerV2 pager;
    protected ModePageAdapter pageAdapter;
    protected ScrollPositionListener modeSwitchListener;

    /**
     * Adapter over page views that are built ahead of time; every page stays in the list, and the
     * pager only attaches and detaches them.
     */
    public class ModePageAdapter extends PagerAdapter {
        public List<View> pages;

        public ModePageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            // Returns the same view it added, so the identity check in isViewFromObject matches
            // it.
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }


    }

    public UICenterViewV2(@NonNull Context context) {
        super(context);
    }

    public UICenterViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public UICenterViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v2_dv3ss, this, true);

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        pager = findViewById(R.id.svp_mode_pager);
        // Swiping stays off until setListener supplies a listener.
        pager.setCanScroll(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (modeSwitchListener != null) {
            modeSwitchListener.onScrollPosition(position);
        }
    }

    /**
     * The super call validates first, so bad arrays throw before any page is built. Pages read
     * only the string arrays. Removing and then adding this listener keeps it registered once
     * across repeated calls.
     */
    @Override
    public void setHomeResources(int[] resIds, String[] nameResIds, String[] introResIds) {
        super.setHomeResources(resIds, nameResIds, introResIds);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < resIds.length; i++) {
            pages.add(createModePage(i));
        }
        pageAdapter = new ModePageAdapter(pages);
        pager.setAdapter(pageAdapter);
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
    }

    public void setListener(ScrollPositionListener listener) {
        // A null listener turns swiping off again.
        this.modeSwitchListener = listener;
        if (modeSwitchListener != null) {
            pager.setCanScroll(true);
        } else {
            pager.setCanScroll(false);
        }
    }

    @Override
    public void showHomeMode(int mode, boolean showAble) {
        super.showHomeMode(mode, showAble);
        // Smooth-scrolls to the mode's page; onPageSelected then passes the new index to any
        // listener.
        pager.setCurrentItem(mode, true);
    }

    /**
     * Builds a new page whose texts and image come from the stored arrays at index mode, with text
     * colors taken from the XML attributes.
     */
    protected View createModePage(int mode) {
        View view = inflateModePage();
        TextView modeNameView = view.findViewById(R.id.tv_mode_name);
        TextView modeIntroView = view.findViewById(R.id.tv_mode_intro);
        ImageView staticImageView = view.findViewById(R.id.iv_static_image);

        modeNameView.setText(homeNameStrings[mode]);
        modeIntroView.setText(homeIntroStrings[mode]);
        // set mode name color
        modeNameView.setTextColor(this.modeNameColor);
        modeIntroView.setTextColor(this.modeIntroColor);

        staticImageView.setImageResource(homeResIds[mode]);
        return view;
    }

    /**
     * Inflated with no parent, so the page receives layout params only when the pager adds it.
     */
    protected View inflateModePage() {
        return View.inflate(this.getContext(), R.layout.controller_center_mode_page_dv3ss, null);
    }

    /**
     * move to the page position
     *
     * @param position
     */
    public void moveToPage(int position) {
        // Uses the pager's default scrolling; a change of page reaches the listener through
        // onPageSelected.
        pager.setCurrentItem(position);
    }
}
