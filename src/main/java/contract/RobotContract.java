package contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obrinex.webview.jsbridge.ResponseCallback;

/**
 * The H5 robot page (view) and the presenter that loads its bundle and answers its bridge calls.
 */
public interface RobotContract {

    interface RobotView {
        void sendParamsToRoot(Bundle params);

        void setLoading(boolean show, String version);

        void onDismiss();

        Context getHostContext();

        void loadUrl(String url);

        void showToast(String message);

        void sendMessageToH5(String data, ResponseCallback callback);

        void startIntentForResult(Intent intent, int requestCode);

        void sendModuleMessageToH5(String requestKey, String params);

        void reload();

        void requestPageBack();
    }

    interface RobotPresenter {
        String complementUrl();

        void refresh();

        String getPackageKey();

        void handleMessageFromH5(String data, ResponseCallback callback);

        void unregisterDeviceHandler();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void destroy();
    }

    /** A page shown inside a React Native screen, whose navigation bar the page may hide. */
    interface RnView {
        void setNavigationVisible(boolean visible);

        boolean isRnEnabled();
    }
}
