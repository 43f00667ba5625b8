package com.obrinex.base.ui.viewpage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a fragment pager: the fragment class and arguments it is made from, and the
 * fragment once it exists.
 */
public class ViewPagerTabInfo {
    public Fragment fragment;
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args;

    public ViewPagerTabInfo(Class<? extends Fragment> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** Makes a new fragment of the class with the arguments, and keeps it. */
    public Fragment createFragment() {
        try {
            fragment = fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
