package app.bridge;

import android.content.Context;
import android.content.Intent;

/**
 * A plug-in of the JS bridge: it is initialised with the bridge, answers the JS side's calls and
 * follows the page's lifecycle.
 */
public interface BridgePlugin {
    boolean call(String action, Object[] data, JsCallback callback);

    void destroy();

    void onInitialize(Context context, JsBridge jsBridge);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onDestroy();

    void onPause();

    void onResume();
}
