/*
 * Wraps one mode row, binding its icon, name, description and right-side marker from the row's
 * view so the activity can fill the row and toggle the marker.
 */
package com.obrinex.module.mop_mode_v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MopModeItemView {
    private final static String TAG = "MoreItemView";
    private ImageView icon;
    private TextView nameText, msgText, rightText;
    private ProgressBar progressBar;

    public MopModeItemView(View view) {
        bindViews(view);
    }

    private void bindViews(View view) {
        icon = view.findViewById(R.id.iv_head);
        nameText = view.findViewById(R.id.tv_name);
        msgText = view.findViewById(R.id.tv_msg);
        rightText = view.findViewById(R.id.tv_Right);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    public void setItem(int iconRes, String name, String msg) {
        icon.setImageResource(iconRes);
        nameText.setText(name);
        msgText.setText(msg);
        // A freshly filled row starts unmarked until setRightVisible is called.
        rightText.setVisibility(View.INVISIBLE);
    }

    public void setRightVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
