/*
 * Contract for a screen that hosts a WebView, covering its close icon, sharing, file picking and a
 * scan-failure dialog.
 */
package com.brironia.app.main.webview;

import android.webkit.WebView;

import com.obrinex.bigdata.network.bean.DeviceProfile;

interface UrlActivityView {
    void setCloseIconVisible(boolean visible);
    WebView getWebView();

    FileChooserLauncher getFileChooserCallback(int requestCode);
    void setShareData(DeviceProfile deviceInfo);
    void showScanFailDialog();
}
