/*
 * Feeds a ViewPager from a list of ViewPagerTabInfo entries, one page per entry. getItem hands
 * back the fragment a tab already holds or has the tab create one. instantiateItem then stores on
 * the tab whichever fragment the FragmentManager actually attached.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrinex.base.ui.viewpage.ViewPagerTabInfo;

import java.util.ArrayList;

public class EcoFragmentPagerAdapter extends FragmentPagerAdapter {

    ArrayList<ViewPagerTabInfo> tabs;
    Context context;

    public EcoFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<ViewPagerTabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so the pager shows nothing rather than failing.
        if (tabs == null || tabs.size() <= 0) {
            return 0;
        }
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end and null entries return null instead of throwing.
        if (tabs == null || position >= tabs.size()) {
            return null;
        }
        ViewPagerTabInfo tab = tabs.get(position);
        if (tab == null) return null;
        Fragment fragment = null;
        fragment = tab.getFragment();
        if (fragment == null) {
            fragment = tab.createFragment();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager restored by tag without calling
        // getItem, so writing it back keeps tab.fragment pointing at the attached instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tabs.get(position).fragment = fragment;
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are re-instantiated.
        return POSITION_NONE;
    }
}
