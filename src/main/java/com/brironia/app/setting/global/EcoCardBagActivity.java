/*
 * Shows the card bag fragment, created without arguments, in the shared container of
 * EcoVestActivity.
 */
package com.brironia.app.setting.global;

import androidx.fragment.app.Fragment;

import com.brironia.app.setting.global.fragment.EcoCardBagFragment;

public class EcoCardBagActivity extends EcoVestActivity {
    @Override
    Fragment createFragment() {
        return EcoCardBagFragment.newInstance();
    }
}
