/*
 * Base class for bridge plugins. onInitialize stores the context and bridge and registers this
 * instance with the dispatcher, and call hands each action to that dispatcher. destroy clears the
 * dispatcher and drops both references. The lifecycle callbacks do nothing, so subclasses override
 * only the ones they need.
 */
package app.bridge.plugin;

import android.content.Context;
import android.content.Intent;

import app.bridge.BridgePlugin;
import app.bridge.JsBridge;
import app.bridge.JsCallback;
import app.bridge.VoiceUpgradeState;

public abstract class BridgePluginBase implements BridgePlugin {
    protected JsBridge jsBridge;
    protected Context context;
    // Routes calls from the JS side to this plugin's annotated methods
    VoiceUpgradeState dispatcher = new VoiceUpgradeState();

    public BridgePluginBase() {
    }

    @Override
    public boolean call(String action, Object[] data, JsCallback callback) {
        // The result is whatever the dispatcher returns. A call made before onInitialize reaches a
        // dispatcher this plugin has not yet been registered with.
        return dispatcher.dispatch(this,action,data,callback);
    }

    @Override
    public void destroy() {
        // The dispatcher is cleared first. After that, context and jsBridge stay null until
        // onInitialize runs again.
        dispatcher.clear();
        this.context = null;
        this.jsBridge = null;
    }

    @Override
    public void onInitialize(Context context, JsBridge jsBridge) {
        this.context = context;
        this.jsBridge = jsBridge;
        this.dispatcher.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

}
