/*
 * Hosts a two-page guide in a full-screen activity with no title bar: page 0 is
 * BreakPointGuideFragment and page 1 is DndGuideFragment. The fragments report "next", "end" or
 * "back" through onGuideAction, which changes page or finishes with RESULT_OK. The back key goes
 * from page 1 to page 0 and otherwise finishes with a BACK_KEY_PRESS extra.
 */
package com.obrinex.k750.ui.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.common_ui.view.SmoothViewPagerV2;

import java.util.ArrayList;

public class InteractiveActivity extends BaseActivity implements FragmentInteractionListener {
    private ArrayList<Fragment> fragments;
    private SmoothViewPagerV2 viewPager;

    /**
     * Clears the list before adding, so calling it again does not add duplicates. The order of the
     * add calls fixes the page indices 0 and 1 that the navigation code checks.
     */
    private void initFragments() {
        if (this.fragments == null) {
            this.fragments = new ArrayList();
        }

        this.fragments.clear();
        this.fragments.add(BreakPointGuideFragment.newInstance("", ""));
        this.fragments.add(DndGuideFragment.newInstance("", ""));
    }

    private void setupAdapter() {
        viewPager.setAdapter(new GuideVpAdapter(getSupportFragmentManager(), fragments));
    }

    private void initViews() {
        viewPager = (SmoothViewPagerV2)findViewById(R.id.vp);
        // Marks the pager as not scrollable, so page changes here come from setCurrentItem calls.
        viewPager.setCanScroll(false);
    }

    public InteractiveActivity() {
    }

    @Override
    protected boolean isErrorManagerEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. The pager must
        // be found before the adapter is set, and the fragment list must be built before it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_interactive_k750);
        this.initViews();
        this.initFragments();
        this.setupAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Page 1 returns to page 0; page 0 finishes with RESULT_OK and the
        // BACK_KEY_PRESS extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            } else {
                this.setResult(RESULT_OK, (new Intent()).putExtra("BACK_KEY_PRESS", true));
                this.finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onGuideAction(String action) {
        // "next" works only from page 0, and "back" works only on page 1. "end" finishes with
        // RESULT_OK and no extra, unlike a finish from the back key. Any other string is ignored.
        if ("next".equals(action)) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1);
            }
        } else if ("end".equals(action)) {
            this.setResult(RESULT_OK);
            this.finish();
        } else if ("back".equals(action) &&  viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }

    }
}
