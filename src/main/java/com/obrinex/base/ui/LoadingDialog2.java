/*
 * Builds a dialog in code with an icon above a message and closes it on the main thread after
 * showTime seconds. The two views are stacked in a padded vertical layout with the dialog
 * background drawable. The layout is handed to ToolAlert.showViewDialog, and the returned Dialog
 * is sized and made non-cancelable. Nothing is returned to the caller, so the delayed task is the
 * only close path here.
 */
package com.obrinex.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrinex.base.R;
import com.obrinex.utils.ToolAlert;

public class LoadingDialog2 {

    /**
     * showTime is in seconds and is turned into milliseconds when the close is posted, e.g. 3
     * gives 3000 ms.
     */
    public static void showDelayDialog(Context context, String message, int showTime) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundResource(R.drawable.shape_bg_dialog);
        int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.y78);
        layout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This top margin adds to the layout's own padding of the same size, so the icon sits
        // further from the top edge than from the sides.
        imageLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.y78);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setImageResource(R.mipmap.icon_delay_dialog);
        imageView.setLayoutParams(imageLayoutParams);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textViewLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.y56);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_1579db));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_medium));

        layout.addView(imageView);
        layout.addView(textView);

        textView.setText(message);
        Dialog dialog = ToolAlert.showViewDialog(context, layout);
        // Back presses and outside touches do not close it, so the timer below is what dismisses
        // it.
        dialog.setCancelable(false);
        // The window is set to a fixed x720 width with wrapped height after the dialog is
        // obtained, so the layout's own WRAP_CONTENT width does not decide the dialog size.
        int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.x720);

        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only shape_bg_dialog visible around the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The isShowing check skips a dialog already closed by other means. Any exception from
        // dismiss is printed and swallowed, so a late timer cannot crash the app.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, showTime * 1000);
    }
}
