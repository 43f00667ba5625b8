/*
 * Activity base that sets an optional layout, calls initView, and sends every fragment request to
 * one replace transaction. Requests by class name are built reflectively, then go through
 * replaceFragment, which uses the simple class name as the back-stack name, and end in
 * commitFragment.
 */
package com.obrinex.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning 0 gets no layout here, yet initView still runs.
        if (getLayoutResId() != 0) {

            setContentView(getLayoutResId());
        }
        // initView runs after setContentView, so views from the layout can be looked up inside it.
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutResId();


    public void commitFragment(int containerViewId, Fragment fragment, String str, boolean z) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(containerViewId, fragment);
        // When z is true, the transaction is recorded under the name str, so Back undoes it; when
        // false, any later addToBackStack on this transaction throws.
        if (z) {
            beginTransaction.addToBackStack(str);
        } else {
            beginTransaction.disallowAddToBackStack();
        }
        // commitAllowingStateLoss does not throw after state is saved, but such a change can be
        // lost if the activity is recreated.
        beginTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean z) {
        commitFragment(containerViewId, fragment, fragment.getClass().getSimpleName(), z);
    }

    public void showFragmentByClass(int containerViewId, String className) {
        showFragmentByClassAndStack(containerViewId, className, true);
    }

    // Instantiates the fragment reflectively from its class name.
    public void showFragmentByClassAndStack(int containerViewId, String className, boolean z) {
        try {
            // Needs a public no-argument constructor; a class that is not a Fragment throws
            // ClassCastException, which is not caught here.
            replaceFragment(containerViewId, (Fragment) Class.forName(className).newInstance(), z);
        } catch (InstantiationException e) {
            LogUtil.ErrorLogger.log(e);
        } catch (IllegalAccessException e2) {
            LogUtil.ErrorLogger.log(e2);
        } catch (ClassNotFoundException e3) {
            LogUtil.ErrorLogger.log(e3);
        }
    }

    public void showContentFragment(Fragment fragment) {
        replaceFragment(android.R.id.content, fragment, true);
    }

    public void showContentFragmentByClass(String className) {
        showFragmentByClass(android.R.id.content, className);
    }

}
