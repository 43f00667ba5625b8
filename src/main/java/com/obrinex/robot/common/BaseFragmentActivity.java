/*
 * Base for fragment activities that sets the subclass's layout, then lets it wire its views, and
 * offers helpers that swap a fragment into a container. Every helper ends in replaceFragment. The
 * class-name variants build the fragment by reflection. The simple-tag variant names the back
 * stack entry after the fragment's class. The content variants target the activity's root content
 * view.
 */
package com.obrinex.robot.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import logging.ErrorLogger;

public abstract class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout id 0 means no layout: setContentView is skipped, but initViews still runs
        // afterwards.
        if (getContentLayoutId() != 0) {
            setContentView(getContentLayoutId());
        }
        initViews();
    }

    public void replaceFragment(int id, Fragment fragment, String tag, boolean useHistory) {
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // The tag is used only as the back stack entry name; the fragment is added without a tag,
        // so findFragmentByTag will not find it by this value.
        transaction.replace(id, fragment);
        if (useHistory) {
            transaction.addToBackStack(tag);
        } else {
            transaction.disallowAddToBackStack();
        }
        // Commits even after the activity has saved its state, instead of throwing; such a change
        // can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragmentSimpleTag(int id, Fragment fragment, boolean useHistory) {
        final String tag = fragment.getClass().getSimpleName();
        replaceFragment(id, fragment, tag, useHistory);
    }

    public void replaceFragmentByClassName(int id, String clazzName) {
        replaceFragmentByClassNameWithBackStack(id, clazzName, true);
    }

    public void replaceFragmentByClassNameWithBackStack(int id, String clazzName, boolean useHistory) {
        try {
            final Class<?> clazz = Class.forName(clazzName);
            // Needs an accessible no-argument constructor; a missing class or failed instantiation
            // is only logged, and nothing is replaced.
            final Fragment fragment = (Fragment) clazz.newInstance();
            replaceFragmentSimpleTag(id, fragment, useHistory);
        } catch (InstantiationException e) {
            ErrorLogger.logException(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.logException(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.logException(e);
        }
    }

    public void replaceContentFragment(Fragment fragment) {
        // android.R.id.content is the activity's root content container, so the fragment fills the
        // content area and goes on the back stack.
        replaceFragmentSimpleTag(android.R.id.content, fragment, true);
    }

    public void replaceContentFragmentByClassName(String clazzName) {
        replaceFragmentByClassName(android.R.id.content, clazzName);
    }

    /**
     * Returns the layout resource of the activity, or 0 if no layout is set.
     *
     * @return layout resource id
     */
    protected abstract int getContentLayoutId();

    protected abstract void initViews();
}
