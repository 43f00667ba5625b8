/*
 * Shows error and hint messages in a TextView or in an error TipPopup. Error text and hint text
 * each get their own fixed color. Hiding clears the text as well as removing the view from the
 * layout. Both ApiError helpers choose the message the same way: the error's own message when it
 * is non-empty, otherwise the text ErrorMessages.resolve produces for that error.
 */
package com.obrinex.account.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrinex.common_utils.utils.TipPopup;

import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;

public class ErrorTextViews {

    public static void showErrorText(TextView textView, String msg) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        textView.setTextColor(Color.parseColor("#f95786"));
    }

    public static void hideText(TextView tv) {
        tv.setText("");
        tv.setVisibility(View.GONE);
    }

    public static void showHintText(TextView textView, String msg) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#7E7E7E"));
        textView.setText(msg);
    }

    public static void showErrorMessage(TextView desView, ApiError apiError) {
        if (!TextUtils.isEmpty(apiError.getMessage())) {
            showErrorText(desView, apiError.getMessage());
        } else {
            showErrorText(desView, ErrorMessages.resolve(apiError));
        }
    }

    public static void showErrorToast(Context context, ApiError apiError) {
        String msg;
        if (!TextUtils.isEmpty(apiError.getMessage())) {
            msg = apiError.getMessage();
        } else {
            msg = ErrorMessages.resolve(apiError);
        }
        // Each call builds a new popup, so repeated errors each open their own.
        TipPopup popup = new TipPopup(context);
        popup.show(context, msg, TipPopup.TYPE_ERROR);
    }

}
