/*
 * Serves fragments to a page-swiping view from a list handed in at construction; the list is kept
 * by reference, not copied.
 */
package com.obrinex.robot.robot.common.frameworkv1.vwallcartoonguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CartoonAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public CartoonAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments!=null? fragments.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list makes get throw IndexOutOfBoundsException.
        return fragments!=null? fragments.get(position):null;
    }
}
