/*
 * Hosts the guide as a full-screen pager that cannot be swiped, with pages built from the Option
 * passed in the intent. Each Content of type "img", "block" or "breakpoint" becomes a guide
 * fragment, kept in order; other types add no page. Pages move only through onGuideAction and the
 * back key, and both handle at most three pages.
 */
package com.obrinex.module.map_guide_v1.firstguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.view.SmoothViewPagerV2;
import com.obrinex.module.map_guide_v1.R;
import com.obrinex.module.map_guide_v1.bean.Content;
import com.obrinex.module.map_guide_v1.bean.Option;

import java.util.ArrayList;

public class InteractiveActivity extends FragmentActivity implements com.obrinex.module.map_guide_v1.firstguide.GuideActionListener {
    private SmoothViewPagerV2 viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<Content> contents;
    private String callbackId = "";
    private void initViews(){
        viewPager = findViewById(R.id.vp_guide);
        viewPager.setCanScroll(false);
    }

    /**
     * Rebuilds the list from contents, so readOption must run first, and each content type must be
     * non-null.
     */
    private void initFragments(){
        if (fragments == null) fragments = new ArrayList<>();
        fragments.clear();
        Fragment fragment;
        for (Content content : contents) {
            String type = content.getType();
            if (type.equals("img")){
                fragment = FirstGuideFragment.newInstance(content,"");
                fragments.add(fragment);
            }
            if (type.equals("block")){
                fragment = DndGuideFragment.newInstance(content,"");
                fragments.add(fragment);
            }
            if (type.equals("breakpoint")){
                fragment = BreakPointGuideFragment.newInstance(content,"");
                fragments.add(fragment);
            }
        }
    }

    /**
     * Requires an Option extra under "Option"; the callback id and the content list come from it.
     */
    private void readOption(Intent intent){
        Option option =(Option) intent.getSerializableExtra("Option");
        callbackId = option.getCallbackId();
        contents = option.getContent();
    }

    private void setupAdapter() {
        viewPager.setAdapter(new GuideVpAdapter(getSupportFragmentManager(), fragments));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView. The pager must exist, and the
        // fragment list must be built, before setupAdapter.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_interactive_map_guide);
        initViews();
        readOption(getIntent());
        initFragments();
        setupAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps from page 2 to 1 and from 1 to 0. On page 0 it finishes with RESULT_OK and
        // BACK_KEY_PRESS set to true, which sets it apart from the plain RESULT_OK of "end". The
        // key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 1){
                viewPager.setCurrentItem(0);
            }else if (viewPager.getCurrentItem() == 2) {
                viewPager.setCurrentItem(1);
            }else {
                setResult(Activity.RESULT_OK,new Intent().putExtra("BACK_KEY_PRESS",true));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGuideAction(String action) {
        if ("next".equals(action)){
            if (viewPager.getCurrentItem() == 0){
                viewPager.setCurrentItem(1);
            }else if (viewPager.getCurrentItem() == 1){
                viewPager.setCurrentItem(2);
            }
        }else if ("end".equals(action)){
            setResult(RESULT_OK);
            finish();
        }else if ("back".equals(action)){
            if (viewPager.getCurrentItem() == 1){
                viewPager.setCurrentItem(0);
            }else if (viewPager.getCurrentItem() == 2){
                viewPager.setCurrentItem(1);
            }else if (viewPager.getCurrentItem() == 0){
                finish();
            }
        }
    }
}
