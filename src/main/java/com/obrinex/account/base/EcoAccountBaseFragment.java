/*
 * Abstract base for account fragments that adds no behavior of its own; its onCreate only calls
 * BaseFragment's.
 */
package com.obrinex.account.base;

import android.os.Bundle;

import com.obrinex.base.component.BaseFragment;

public abstract class EcoAccountBaseFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
