/*
 * Wraps one inflated row layout: the constructor looks up its child views by id once, then setData
 * fills icon, name and message, and setRightVisible toggles the right-hand label.
 */
package com.obrinex.module.mop_mode_v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MoreItemView2 {
    private static final String TAG = "MoreItemView";
    private ImageView icon;
    private TextView name;
    private TextView message;
    private TextView rightText;
    private ProgressBar progressBar;

    public MoreItemView2(View view) {
        bindViews(view);
    }

    private void bindViews(View view) {
        icon = view.findViewById(R.id.iv_head);
        name = view.findViewById(R.id.tv_name);
        message = view.findViewById(R.id.tv_msg);
        rightText = view.findViewById(R.id.tv_Right);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    public void setData(int iResId, String sName, String sMsg) {
        icon.setImageResource(iResId);
        name.setText(sName);
        message.setText(sMsg);
        // Every setData call hides the right label again, so call setRightVisible(true) afterwards
        // to show it.
        rightText.setVisibility(View.INVISIBLE);
    }

    public void setRightVisible(boolean visibility) {
        // INVISIBLE keeps the label's layout space.
        rightText.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

}
