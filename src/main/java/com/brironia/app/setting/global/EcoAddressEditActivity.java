/*
 * Shows the address edit fragment inside the shared container of EcoVestActivity, passing it the
 * "address" parcelable from the intent. A fragment can take over the back key through
 * setBackPressedHandler.
 */
package com.brironia.app.setting.global;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrinex.econetwork.bean.UserReceiveInfoItem;
import com.brironia.app.setting.global.fragment.EcoAddressEditFragment;

public class EcoAddressEditActivity extends EcoVestActivity {

    private UserReceiveInfoItem address;

    @Override
    Fragment createFragment() {
        return EcoAddressEditFragment.newInstance(address);
    }

    @Override
    public void initParams(Bundle intentParams) {
        super.initParams(intentParams);
        // May be null when the extra is absent; it is passed to newInstance unchanged.
        // createFragment reads this field, so it must be set before the container adds the
        // fragment.
        address = intentParams.getParcelable("address");
    }

    public interface BackPressedHandler {
        void onBackPressed();
    }

    private BackPressedHandler backPressedHandler;

    public void setBackPressedHandler(BackPressedHandler handler) {
        this.backPressedHandler = handler;
    }

    @Override
    public void onBackPressed() {
        // A registered handler replaces the default back behaviour completely, so the handler must
        // close the screen itself if it should leave.
        if(backPressedHandler != null) {
            backPressedHandler.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
