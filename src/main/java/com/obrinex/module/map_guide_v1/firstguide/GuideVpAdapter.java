/*
 * Supplies a fixed, prebuilt list of guide fragments to a view pager; a null list gives zero
 * pages.
 */
package com.obrinex.module.map_guide_v1.firstguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuideVpAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public GuideVpAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null?fragments.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie within the list.
        return fragments != null?fragments.get(position):null;
    }
}
