/*
 * Supplies a pager with one page per fragment in the given list, in list order; a null list gives
 * zero pages.
 */
package com.obrinex.k750.ui.interactive;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuideVpAdapter extends FragmentPagerAdapter {
    /**
     * Stores the caller's list itself, not a copy, so later edits to it change what pages return.
     */
    private ArrayList<Fragment> fragments;

    public GuideVpAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments != null ? this.fragments.get(position) : null;
    }
}
