/*
 * Serves a caller-built list of guide pages to a ViewPager. The list is kept by reference, so its
 * contents decide the pages when the pager asks for them.
 */
package com.obrinex.robot.robot.module.guide.interactive;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuideVpAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public GuideVpAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is then never asked for a position.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null? fragments.get(position) : null;
    }
}
