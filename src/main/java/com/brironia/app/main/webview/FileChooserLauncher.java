/*
 * A launcher opens a file chooser and hands the chosen path to a callback.
 */
package com.brironia.app.main.webview;

interface FileChooserLauncher {
    void launchFileChooser(FileChooserResultCallback callback);

    interface FileChooserResultCallback {
        void onFileChosen(String filePath);
    }
}
