/*
 * Abstract activity that sets its layout from getLayoutResId and then calls initViews. It also
 * offers fragment helpers that replace a container's content, optionally on the back stack.
 * Fragments can be passed as instances or as class names that are instantiated by reflection.
 */
package com.obrinex.k750.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import logging.ErrorLogger;

public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, but initViews is still called, in that case with
        // no inflated layout.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        initViews();
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutResId();


    /**
     * 在设置布局之后调用，由子类实现
     */
    protected abstract void initViews();

    //region Fragment Management


    public void commitFragment(int id, Fragment fragment, String tag, boolean addBackStack) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(id, fragment);
        if (addBackStack) {
            t.addToBackStack(tag);
        } else {
            t.disallowAddToBackStack();
        }
        // commitAllowingStateLoss avoids the IllegalStateException after onSaveInstanceState, but
        // the change can be lost on restore.
        t.commitAllowingStateLoss();
    }


    public void showFragment(int id, Fragment fragment, boolean addBackStack) {
        // Back stack entries are named after the fragment's simple class name.
        String tag = fragment.getClass().getSimpleName();
        commitFragment(id, fragment, tag, addBackStack);
    }


    public void showFragmentByName(int id, String fragment) {
        showFragmentByClassName(id, fragment, true);
    }

    public void showFragmentByClassName(int id, String fragmentClassName, boolean onStack) {
        try {
            // Needs a public no-argument constructor. A missing class or a failed instantiation is
            // logged and nothing is shown.
            Class<?> fragmentClass = Class.forName(fragmentClassName);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            showFragment(id, fragment, onStack);
        } catch (InstantiationException e) {
            ErrorLogger.log(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.log(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.log(e);
        }
    }


    public void showContentFragment(Fragment fragment) {
        showFragment(android.R.id.content, fragment, true);
    }


    public void showContentFragmentByName(String fragment) {
        showFragmentByName(android.R.id.content, fragment);
    }


    //endregion

}
