/*
 * Base screen for a module. On creation it asks the subclass for a launcher and closes itself if
 * that launcher or its data connector is missing. Otherwise it reads the Module from the intent
 * extras and calls the onModuleLoaded hook. When the screen is finishing, onPause unlinks the
 * launcher and broadcasts module_destroy with the module's name as route_name.
 */
package com.obrinex.module_sdk.modulebase;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.Module;

public abstract class BaseModuleActivity extends FragmentActivity {

    protected BaseModuleLauncher launcher;

    protected Module module;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With neither method overridden, launcher is null and the screen finishes at once; the
        // data connector must also already be set on the launcher by this point.
        launcher = createLauncher();
        if (launcher == null || launcher.getDataConnector() == null) {
            Logger.error("module", "module init failed");
            finish();
            return;
        }
        loadModuleFromIntent();
        onModuleLoaded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a real finish, not an ordinary pause, clears the launcher's connector and receiver
        // and sends the destroy broadcast.
        if (this.isFinishing()) {
            launcher.dataConnector = null;
            launcher.dataReceiverWeakReference = null;
            launcher = null;
            Intent intent = new Intent("module_destroy");
            intent.putExtra("route_name", module.getName());
            sendBroadcast(intent);
        }
    }

    protected void loadModuleFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            module = (Module) bundle.getSerializable("module");
        }
    }

    protected void onModuleLoaded(){

    }

    /** The module's launcher; a module screen names it here or through getModuleLauncher. */
    protected BaseModuleLauncher createLauncher() {
        return getModuleLauncher();
    }

    protected BaseModuleLauncher getModuleLauncher() {
        return null;
    }
}
