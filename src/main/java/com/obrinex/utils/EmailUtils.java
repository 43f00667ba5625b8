/*
 * Opens the user's mail app through a chooser, with the recipient, subject and plain or HTML body
 * filled in, and reports the outcome through an optional callback.
 */
package com.obrinex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import logging.LogUtil;

public class EmailUtils {
    public interface EmailCallback {
        void onSuccess();
        void onFailure();
    }

    public static void sendEmail(Activity activity, String emailAddress, String subject, String content,
            boolean isHtml, String failedMessage, EmailCallback callback) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType(isHtml ? "text/html" : "text/plain");
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, isHtml ? Html.fromHtml(content) : content);
            // onSuccess only means the chooser started without throwing; it says nothing about
            // whether mail was sent.
            activity.startActivity(Intent.createChooser(emailIntent, ""));
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.debug("EmailUtil", "=== " + e.toString());
            Toast.makeText(activity, failedMessage, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onFailure();
            }
        }

    }
}
