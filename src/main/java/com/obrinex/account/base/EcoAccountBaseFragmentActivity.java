/*
 * Abstract base for account fragment activities that adds nothing; its onCreate just calls
 * BaseFragmentActivity's.
 */
package com.obrinex.account.base;

import android.os.Bundle;

import com.obrinex.base.component.BaseFragmentActivity;

public abstract class EcoAccountBaseFragmentActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
