/*
 * Launches the Activity class stored as the "target" extra for a result, passes that result to
 * Router.INSTANCE.onActivityResult and finishes. The launch happens in onResume, once per
 * instance, and not again after the activity is recreated from saved state.
 */
package com.obrinex.route.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RouterActivity extends Activity {

    /**
     * Set once the target is launched or the activity is recreated so the target is not launched a second time.
     */
    private boolean restored = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restored = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!restored) {
            startTargetFromIntent(getIntent());
            restored = true;
        }
    }

    /**
     * Copies every extra of the incoming intent, "target" included, onto the launch intent.
     */
    private void startTargetFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        Class targetClass = (Class) intent.getSerializableExtra("target");
        Intent i = new Intent(this, targetClass);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivityForResult(i, Router.REQUEST_CODE_GET_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are not forwarded, but the activity still finishes.
        if (requestCode == Router.REQUEST_CODE_GET_RESULT) {
            try {
                Router.INSTANCE.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                finish();
            }
        }
        finish();
    }

}
