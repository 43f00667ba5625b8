/*
 * Extends the inherited center view with a pager that holds one prebuilt page per home mode, each
 * showing a name, an intro and an icon. setHomeResNames first runs the inherited setup, then
 * builds the pages and installs a fresh adapter. The view registers itself as the page-change
 * listener and forwards each selected page index to the listener given through setListener.
 * Swiping stays off until a non-null listener is set. showHome and setCurrentMode move the pager
 * programmatically.
 */
package com.obrinex.robot.robot.module.controller;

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

import com.obrinex.robot.R;
import com.obrinex.robot.view.SmoothViewPagerV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Page selections reach modeListener2 only after setHomeResNames has registered this view on the
 * pager.
 */
public class UICenterViewV2 extends UICenterView implements ViewPager.OnPageChangeListener {
    protected SmoothViewPagerV2 modePager;
    protected ModePageAdapter modeAdapter;

    public UICenterViewV2(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v2, this, true);
    }

    @Override
    protected void findViews() {
        super.findViews();
        modePager = findViewById(R.id.svp_mode_pager);
        // Swiping stays off until setListener receives a non-null listener, so a user cannot
        // change pages that nobody would hear about.
        modePager.setCanScroll(false);
    }

    /**
     * Gets each selected page position; null means selections are dropped and swiping is disabled.
     */
    protected IndexListener modeListener2;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (modeListener2 != null) {
            modeListener2.onIndexChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void setHomeResNames(int[] iconIds, String[] names, String[] intros) {
        super.setHomeResNames(iconIds, names, intros);
        List<View> pageViewList = new ArrayList<>();
        // createModePage indexes the inherited name, intro and icon arrays with each i, so they
        // must hold at least iconIds.length entries.
        for (int i = 0; i < iconIds.length; i++) {
            pageViewList.add(createModePage(i));
        }
        // Each call discards the previous adapter and its pages, so pages always match the latest
        // resources.
        modeAdapter = new ModePageAdapter(pageViewList);
        modePager.setAdapter(modeAdapter);
        // Removing first keeps repeated calls from registering this listener twice, which would
        // report every selection twice.
        modePager.removeOnPageChangeListener(this);
        modePager.addOnPageChangeListener(this);
    }

    public void setListener(IndexListener listener) {
        this.modeListener2 = listener;
        if (this.modeListener2 != null) {
            modePager.setCanScroll(true);
        } else {
            modePager.setCanScroll(false);
        }
    }

    @Override
    public void showHome(int index, boolean animation) {
        super.showHome(index, animation);
        // Always scrolls smoothly, whatever the animation flag passed to the inherited showHome.
        modePager.setCurrentItem(index, true);
    }

    /**
     * Inflates a page through inflateModePage, so subclasses can swap the layout while keeping
     * this binding of text, colors and icon.
     */
    protected View createModePage(int index) {
        View modePage = inflateModePage();
        TextView txModeName = modePage.findViewById(R.id.tv_mode_name);
        TextView txModeInfo = modePage.findViewById(R.id.tv_mode_intro);
        ImageView ivModeHomeBt = modePage.findViewById(R.id.iv_static_image);

        txModeName.setText(homeModeNames[index]);
        txModeInfo.setText(homeModeIntros[index]);

        txModeName.setTextColor(modeNameColor);
        txModeInfo.setTextColor(modeInfoColor);

        ivModeHomeBt.setImageResource(homeModeIconIds[index]);
        return modePage;
    }

    protected View inflateModePage() {
        return View.inflate(getContext(), R.layout.controller_center_mode_page, null);
    }

    public void setCurrentMode(int mode) {
        // Moves the pager only; unlike showHome it skips the inherited showHome update.
        modePager.setCurrentItem(mode);
    }

    /**
     * Keeps every page view alive in pageViews and only attaches or detaches them, so page content
     * survives being scrolled off screen.
     */
    public class ModePageAdapter extends PagerAdapter {
        public List<View> pageViews;

        public ModePageAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public UICenterViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UICenterViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
