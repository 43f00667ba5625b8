/*
 * Enqueues a download with the system DownloadManager and then follows it by polling. download
 * builds and enqueues the request, then posts a Runnable to a main-thread Handler that calls poll
 * and reposts itself every POLL_MILLIS while poll returns true. poll reads the download's row by
 * id and turns its status into callback calls, so every callback runs on the main thread. The
 * manager, id and callback captured by the Runnable are the only state kept between polls, and the
 * chain ends only when poll returns false.
 */
package com.obrinex.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/** Downloads a url through the system DownloadManager and reports its progress to a callback. */
public class UrlBuilder {
    /**
     * At 500 ms the callback gets about two progress reports a second while the download runs.
     */
    private static final long POLL_MILLIS = 500;

    /**
     * onDownloadFinished comes last in every ending: after onDownloadSuccess on success, and alone
     * on failure or when the download's row cannot be found.
     */
    public abstract static class DownloadCallback {
        public abstract void onDownloadProgress(int progress);

        public abstract void onDownloadFinished();

        public abstract void onDownloadSuccess(String uri);
    }

    /**
     * Starts the download of url into the public Downloads folder, dir/fileName, with the given
     * DownloadManager notification visibility. Returns false when the DownloadManager cannot take it.
     */
    public static boolean download(Context context, String url, String dir, String fileName,
                                   DownloadCallback callback, int notificationVisibility) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing manager or url ends the call at once, before any request is made and without
        // any callback.
        if (manager == null || url == null) {
            return false;
        }
        long id;
        // Uri.parse, the destination setting and enqueue can throw a RuntimeException for a url or
        // folder the DownloadManager rejects; that is reported as false, again without calling the
        // callback.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir + "/" + fileName)
                    .setNotificationVisibility(notificationVisibility);
            id = manager.enqueue(request);
        } catch (RuntimeException e) {
            return false;
        }
        // The Handler is bound to the main Looper, so polling and all callbacks run on the main
        // thread whichever thread called download.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable reposts itself only while poll says the download is still running,
                // so the chain stops by itself after the final callback.
                if (poll(manager, id, callback)) {
                    handler.postDelayed(this, POLL_MILLIS);
                }
            }
        });
        // true means only that the request was enqueued; the outcome arrives later through the
        // callback.
        return true;
    }

    /** Reports the download's state; true while it is still running. */
    private static boolean poll(DownloadManager manager, long id, DownloadCallback callback) {
        // try-with-resources closes the cursor on every return path. A missing row, such as a
        // download removed from the DownloadManager, is treated as finished without success.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor == null || !cursor.moveToFirst()) {
                callback.onDownloadFinished();
                return false;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // 100 is reported first because the last running poll may have seen fewer bytes;
                // then comes the local uri, then finished.
                callback.onDownloadProgress(100);
                callback.onDownloadSuccess(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                callback.onDownloadFinished();
                return false;
            }
            if (status == DownloadManager.STATUS_FAILED) {
                callback.onDownloadFinished();
                return false;
            }
            // Pending, running and paused downloads reach this point. 3,000,000 of 12,000,000
            // bytes gives 25; the product is taken in long before the cast. While the total is
            // still unknown (not above 0), no progress is reported, but polling goes on.
            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            if (total > 0) {
                callback.onDownloadProgress((int) (done * 100 / total));
            }
            return true;
        }
    }
}
