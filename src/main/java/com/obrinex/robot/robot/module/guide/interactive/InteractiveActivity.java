/*
 * Hosts a two-page guide in a pager that cannot be swiped: page 0 is the break-point guide and
 * page 1 the do-not-disturb guide. Pages move only through onGuideAction, which the fragments call
 * with "next", "end" or "back", and through the back key. Leaving through "end" returns RESULT_OK
 * alone, while the back key on the first page adds BACK_KEY_PRESS, so the caller can tell the two
 * exits apart.
 */
package com.obrinex.robot.robot.module.guide.interactive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.view.SmoothViewPagerV2;

import java.util.ArrayList;

public class InteractiveActivity extends BaseActivity implements GuideActionListener {
    private SmoothViewPagerV2 viewPager;

    private ArrayList<Fragment> fragments;

    @Override
    protected boolean shouldResumeModule() {
        return false;
    }

    /**
     * Clearing first keeps a second call from adding the pages twice, and the order of adding
     * fixes their positions at 0 and 1.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(BreakPointGuideFragment.newInstance("", ""));
        fragments.add(DndGuideFragment.newInstance("", ""));
    }

    private void setupViewPager() {
        viewPager.setAdapter(new GuideVpAdapter(getSupportFragmentManager(), fragments));
    }

    private void initViews() {
        viewPager = findViewById(R.id.vp);
        // Swiping is off, so pages change only through onKeyDown and onGuideAction.
        viewPager.setCanScroll(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_interactive);
        initViews();
        initFragments();
        setupViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on the do-not-disturb page returns to the first page instead of leaving.
            // Returning true consumes the key in both cases.
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            } else {
                setResult(Activity.RESULT_OK, new Intent().putExtra("BACK_KEY_PRESS", true));
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onGuideAction(String action) {
        // "next" moves on only from page 0 and "back" works only on page 1; any other string is
        // ignored.
        if ("next".equals(action)) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1);
            }
        } else if ("end".equals(action)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("back".equals(action)) {
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
