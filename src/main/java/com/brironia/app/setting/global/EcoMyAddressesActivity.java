/*
 * Shows the address list fragment in the shared container. It passes the fragment a "selectable"
 * flag read from the intent extras and logs that flag.
 */
package com.brironia.app.setting.global;

import app.errorlog.ErrorLog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brironia.app.setting.global.fragment.EcoMyAddressesFragment;

public class EcoMyAddressesActivity extends EcoVestActivity {

    private static final String SELECTABLE_KEY = "selectable";

    private boolean selectable = false;

    @Override
    Fragment createFragment() {
        return EcoMyAddressesFragment.newInstance(selectable);
    }

    @Override
    public void initParams(Bundle intentParams) {
        super.initParams(intentParams);
        // A missing key leaves the flag false. The field must be set before createFragment runs,
        // because createFragment reads it.
        selectable = intentParams.getBoolean(SELECTABLE_KEY, false);
        ErrorLog.log("EcoMyAddressesActivity", String.valueOf(selectable));
    }
}
