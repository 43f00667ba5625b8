/*
 * Downloads a file from the URL passed in the intent extra "u" to Constants2.apkFilePath on the
 * IntentService worker thread, showing download progress in notification 0 as percent changes.
 * When the loop ends and the file exists, it calls ApkInstaller.install and cancels the
 * notification. Any exception replaces the progress bar with the error message. Bound clients get
 * the service instance through DownloadBinder.
 */
package com.obrinex.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.log.LogManager;
import logging.ErrorLogger;

/**
 * This service class used to download APK file from server .
 */
public class DownloadService extends IntentService {
	/**
	 * Both are assigned in onHandleIntent before showProgress can run; showProgress uses them
	 * without checking for null.
	 */
	private NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;
	/**
	 * Each read fills up to 10240 bytes.
	 */
	private static final int BUFFER_SIZE = 1024*10; // 10K
	private static final String TAG="DownloadService";
	
	/**
	 * Returns the enclosing service instance itself, so a bound client can call it directly.
	 */
	public class DownloadBinder extends Binder {
		/**
		 * Get Service .
		 */
		public DownloadService getService() {
			return DownloadService.this;
		}
	}
	
	public DownloadService() {
		super("DownloadService");
	}

	/**
	 * Show notification, default notification id =0.
	 */
	private void showProgress(int i) {
		// The bar has a fixed maximum of 100, so i is a percent.
		notificationBuilder.setContentText(getString(ResourceIds.string.download_progress, i))
				.setProgress(100, i, false);
		Intent notificationIntent = new Intent(); 
		// FLAG_CANCEL_CURRENT replaces the previous pending intent on every update.
		PendingIntent contentIntent =PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT); 
		notificationBuilder.setContentIntent(contentIntent); 
		
		// Id 0 is shared with the cancel and the error notification, so all three act on one
		// notification.
		notificationManager.notify(0, notificationBuilder.build());
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	/**
	 * Download data from server.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// A new builder is made for each handled intent, so earlier text and progress are not
		// carried over.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		String title = getString(getApplicationInfo().labelRes);
		int icon = getApplicationInfo().icon;
		notificationBuilder.setContentTitle(title).setSmallIcon(icon);

		// A null or malformed value makes new URL throw, which the outer catch shows in the
		// notification.
		String urlStr = intent.getStringExtra("u");
		InputStream in = null;
		URL url = null;
		FileOutputStream out = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setRequestProperty("Connection", "Keep-Alive");
			urlConnection.setRequestProperty("Charset", "UTF-8");
			// Identity asks the server not to compress the body, so the content length is measured
			// in the same bytes that are counted.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");

			
			urlConnection.connect();
			// The length is -1 when the server does not send one.
			long bytetotal = urlConnection.getContentLength();
			long bytesum = 0;
			int byteread = 0;		
			
			in = urlConnection.getInputStream();
			
			File file = new File(Constants2.apkFilePath);
			file.getParentFile().mkdirs();

			try {
				out = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				ErrorLogger.log(e);
			}
			byte[] buffer = new byte[BUFFER_SIZE];

			// Holds the last percent reported.
			int oldProcess = 0;
			while ((byteread = in.read(buffer)) != -1) {
				bytesum += byteread;
				out.write(buffer, 0, byteread);
				
				// Unknown content length: keep the last progress value
				int process = bytetotal > 0 ? (int) (bytesum * 100 / bytetotal) : oldProcess;

				// Updates are made only when the percent changes. For example, with 5120000 total
				// bytes, 512000 read gives 512000 * 100 / 5120000 = 10.
				if (process != oldProcess) {
					showProgress(process);
					LogManager.info("APKprogress:", String.valueOf(process));
				}

				oldProcess = process;
			}
		
           if(file.exists()){
			ApkInstaller.install(this);  
			notificationManager.cancel(0); 
           }
		} catch (Exception e) {
			ErrorLogger.debug(TAG, "download apk file error",e);
			// Setting progress to 0 with a maximum of 0 removes the bar.
			notificationBuilder.setProgress(0, 0, false).setContentText(e.getLocalizedMessage());
			notificationManager.notify(0, notificationBuilder.build());
		} finally {
			// Each stream is closed on its own, and a failed close is only logged.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					ErrorLogger.log(e);
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					ErrorLogger.log(e);
				}
			}

		}
	}


}
